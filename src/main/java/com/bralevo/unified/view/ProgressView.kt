package com.bralevo.unified.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** A loading indicator. */
class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs)
