package com.bralevo.game

import android.content.Context
import com.bralevo.unified.commons.model.GameInfo

/** The games the player picked, newest first, kept on the device for the search screen. */
class GameSearch(context: Context) {
    private val prefs = context.getSharedPreferences("game_search", Context.MODE_PRIVATE)

    fun saveToSearchHistory(gameInfo: GameInfo) {
        val history = listOf(gameInfo.id) + prefs.getString(HISTORY, "").orEmpty().split(',').filter { it.isNotEmpty() && it != gameInfo.id }
        prefs.edit().putString(HISTORY, history.joinToString(",")).apply()
    }

    private companion object {
        const val HISTORY = "history"
    }
}
