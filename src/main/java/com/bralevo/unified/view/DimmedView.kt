package com.bralevo.unified.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A dim layer over the screen, behind a popup such as the balance popup. */
class DimmedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
