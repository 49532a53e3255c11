package com.bralevo.gameplatform.component

import kotlinx.coroutines.flow.MutableStateFlow

/** The game on screen, and whether it is busy with a round or in autoplay. */
class GameContext(val currentGameCode: String?) {
    val gameBusyManager = GameBusyManager()
}

class GameBusyManager {
    /** The game reports its state here; lobby actions wait while it is busy. */
    val busyFlow = MutableStateFlow(BusyState())
}

data class BusyState(val isBusy: Boolean = false, val isAutoplay: Boolean = false)
