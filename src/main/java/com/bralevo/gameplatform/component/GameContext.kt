package com.bralevo.gameplatform.component

/** The game running on the game screen. */
class GameContext(val currentGameCode: String?)
