package com.bralevo.unified.commons.fa

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Whether the app's UI is blocked for the player; nothing in this build blocks it. */
object FAHelper {
    private val uiBlocked = MutableStateFlow(false)

    fun isUiBlocked(): StateFlow<Boolean> = uiBlocked
}
