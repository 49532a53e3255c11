package com.bralevo.unified.commons.model

/** Wins minus stakes of the current game session, in the player's currency. */
data class NetPosition(val amount: Double, val currency: String)
