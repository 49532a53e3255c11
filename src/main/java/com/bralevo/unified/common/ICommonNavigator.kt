package com.bralevo.unified.common

import com.bralevo.middle.lobby.model.promotions.PromotionItem
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.main.openedcategory.gametile.IGameItemView

/**
 * What the lobby's screens open: games, their details and the main screen.
 */
interface ICommonNavigator : HeaderContract.Navigator {
    fun runGame(params: LaunchGameParams)
    fun showGameDetails(gameInfo: LobbyGameInfo, view: IGameItemView? = null, gameSource: String)

    /** Runs the promotion's action. */
    fun handlePromotionClick(promotionItem: PromotionItem)
}
