package com.bralevo.unified.gamedetails.newgamedetails.activity

import com.bralevo.unified.commons.model.LobbyGameInfo

/** What the pager hears from its cards. */
interface ItemStateListener {
    fun onItemStateChange(itemState: ItemState)
    fun onViewAttachedToWindow(holder: NewGameDetailsAdapter.GameViewHolder)
    fun onViewDetachedFromWindow(holder: NewGameDetailsAdapter.GameViewHolder)
    /** A card beside the current one was tapped. */
    fun onGoToItem(position: Int)
    /** Expand (1) or collapse (0) progress of the current card. */
    fun onTransitionChange(progress: Float)
}

/** A card's play, demo and favourite buttons. */
interface GameActionListener {
    fun onFavoriteGameIconClicked(gameInfo: LobbyGameInfo, isFavorite: Boolean)
    fun onRunGame(gameInfo: LobbyGameInfo, analyticsParams: Map<String, String>)
    fun onRunGameForDemo(gameInfo: LobbyGameInfo, analyticsParams: Map<String, String>)
}
