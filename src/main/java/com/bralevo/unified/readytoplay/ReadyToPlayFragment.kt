/*
 * Lists, under a localized title and explanation, only the games whose ids are in the game layer's
 * downloaded set.
 */
package com.bralevo.unified.readytoplay

import com.bralevo.game.GameLayer
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.games.GamesWithExplanationFragment

/** The games downloaded to the device, ready to play without a download. */
class ReadyToPlayFragment : GamesWithExplanationFragment() {

    override val title: String get() = I18N["LOBBY_MY_GAMES_READY_TO_PLAY"]

    override val explanation: String get() = I18N["LOBBY_MY_GAMES_READY_TO_PLAY_EXPLANATION"]

    override suspend fun listed(gameLayer: GameLayer, games: List<LobbyGameInfo>) =
        gameLayer.observeDownloadedGames().let { downloaded -> games.filter { it.id in downloaded } }

    companion object {
        fun newInstance() = ReadyToPlayFragment()
    }
}
