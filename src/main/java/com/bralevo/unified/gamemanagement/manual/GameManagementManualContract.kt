package com.bralevo.unified.gamemanagement.manual

import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IView

interface GameManagementManualContract {

    companion object {
        /** The menu item that opens the installed games screen. */
        const val MENU_ITEM_ID = "game_management_manual_button"
    }

    /** The installed games screen's logic: listing them and deleting the player's choice after approval. */
    interface Presenter : HeaderContract.Presenter {
        fun onCancelClicked()
        fun deleteGamesClicked(games: Set<LobbyGameInfo>)
        fun gamesSelectionChanged(games: Set<LobbyGameInfo>)
        fun onFavoriteClicked(gameInfo: LobbyGameInfo, favorite: Boolean)
        fun approveRemoveGamesClicked(games: List<LobbyGameInfo>)
    }

    interface View : IView {
        fun showGames(games: List<LobbyGameInfo>)
        fun showNoGames()
        fun showProgress()
        fun hideProgress()
        fun setWifiOnly(wifiOnly: Boolean)
        fun scrollContentUp()
        fun setLimit(minLimit: Int, maxLimit: Int, gameLimit: Int)
        fun showApproveDialog(games: List<LobbyGameInfo>)
    }

    interface Navigator {
        /** Back to the lobby's main screen (the empty screen's button). */
        fun goToMainScreenFragment()
    }
}
