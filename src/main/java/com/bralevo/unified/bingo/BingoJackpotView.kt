package com.bralevo.unified.bingo

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The jackpot of a bingo game. */
class BingoJackpotView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs)
