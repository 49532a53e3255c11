package com.bralevo.unified.main.openedcategory.gametile

import com.bralevo.unified.commons.model.LobbyGameInfo

/**
 * A game tile a details screen can open from.
 */
interface IGameItemView {

    /** Entries of a tile's own menu. */
    enum class MenuAction

    /** What a tile tells its list. */
    interface ICallback {
        fun onItemClicked(gameInfo: LobbyGameInfo, view: IGameItemView)
        fun selectClicked(gameItemView: IGameItemView, gameInfo: LobbyGameInfo, selected: Boolean)
        fun onMenuClick(gameInfo: LobbyGameInfo, menuAction: MenuAction, view: IGameItemView)
        fun onFavouritesToggle(gameInfo: LobbyGameInfo, favorite: Boolean)
        fun onPauseDownloadClick(gameInfo: LobbyGameInfo)
        fun onResumeDownloadClick(gameInfo: LobbyGameInfo)
        fun onCancelDownloadClick(gameInfo: LobbyGameInfo)
        fun onDeleteRecentlyClick(gameInfo: LobbyGameInfo) {}
    }
}
