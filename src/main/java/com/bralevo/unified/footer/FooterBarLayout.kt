package com.bralevo.unified.footer

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The footer bar at the bottom of a screen. */
class FooterBarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
