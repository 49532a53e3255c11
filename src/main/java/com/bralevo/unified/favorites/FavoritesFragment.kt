/*
 * Shows only the favourite games. It filters the given list through gameLayer.isFavorite, which
 * keeps their order, under localized title and explanation strings.
 */
package com.bralevo.unified.favorites

import com.bralevo.game.GameLayer
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.games.GamesWithExplanationFragment

/** The games the player marked favourite. */
class FavoritesFragment : GamesWithExplanationFragment() {

    override val title: String get() = I18N["LOBBY_MY_GAMES_FAVORITES"]

    override val explanation: String get() = I18N["LOBBY_MY_GAMES_FAVORITES_EXPLANATION"]

    override suspend fun listed(gameLayer: GameLayer, games: List<LobbyGameInfo>) = games.filter(gameLayer::isFavorite)

    companion object {
        fun newInstance() = FavoritesFragment()
    }
}
