package com.bralevo.unified.header

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The bar under the header: a screen's title and its controls. */
class SubHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
