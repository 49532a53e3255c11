package com.bralevo.unified.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** The storage bar: one bar split into several parts. */
class MultipleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
