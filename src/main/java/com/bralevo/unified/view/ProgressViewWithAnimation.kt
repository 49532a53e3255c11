/*
 * A ProgressBar built with the platform's progressBarStyleHorizontal attribute. applyStyle uses
 * applyBasicStyle, so a null style is ignored, a hidden one hides the bar and a background colour
 * replaces its background.
 */
package com.bralevo.unified.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.utils.extentions.applyBasicStyle

/** A horizontal progress bar (a game's download progress). */
class ProgressViewWithAnimation @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {
    fun applyStyle(style: Style?) = applyBasicStyle(style)
}
