package com.bralevo.unified.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** A button with an image beside its text (play, demo, download on the game details). */
class CustomButtonWithImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
