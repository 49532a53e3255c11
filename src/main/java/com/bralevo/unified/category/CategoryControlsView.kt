package com.bralevo.unified.category

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The controls above a category's games. */
class CategoryControlsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
