/*
 * A ProgressBar whose applyStyle forwards to applyBasicStyle, so a style can hide it or give it a
 * rounded background colour.
 */
package com.bralevo.unified.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.unified.utils.extentions.applyBasicStyle

/** A loading indicator. */
class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs) {
    fun applyStyle(style: Style?) = applyBasicStyle(style)
}
