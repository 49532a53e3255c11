package com.bralevo.unified.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The regulation button floating over the lobby's screens. */
class LobbyRegulationButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
