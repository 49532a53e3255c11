package com.bralevo.unified.bingo

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A container on the bingo game details that the player can close. */
class BingoClosableContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
