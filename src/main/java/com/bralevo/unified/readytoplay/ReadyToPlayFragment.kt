package com.bralevo.unified.readytoplay

import com.bralevo.game.GameLayer
import com.bralevo.game.download.GameState
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.games.GamesWithExplanationFragment

/** The games installed on the device, ready to play without a download. */
class ReadyToPlayFragment : GamesWithExplanationFragment() {

    override val title: String get() = I18N["LOBBY_MY_GAMES_READY_TO_PLAY"]

    override val explanation: String get() = I18N["LOBBY_MY_GAMES_READY_TO_PLAY_EXPLANATION"]

    override fun isListed(gameLayer: GameLayer, game: LobbyGameInfo) = gameLayer.getGameState(game) == GameState.Installed

    companion object {
        fun newInstance() = ReadyToPlayFragment()
    }
}
