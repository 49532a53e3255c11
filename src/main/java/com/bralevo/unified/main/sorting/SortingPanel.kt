package com.bralevo.unified.main.sorting

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The panel that picks the order of the games list. */
class SortingPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
