package com.bralevo.unified.commons.model

/** A game of the lobby. (Only its type so far: the game screens give it its members.) */
open class GameInfo
