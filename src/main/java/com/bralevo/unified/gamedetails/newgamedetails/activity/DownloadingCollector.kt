/*
 * Filters a flow collector's values by the holder's game state, checking that state again on every
 * emitted value.
 */
package com.bralevo.unified.gamedetails.newgamedetails.activity

import com.bralevo.game.download.GameState

import kotlinx.coroutines.flow.FlowCollector

internal class DownloadingCollector<T>(
    private val collector: FlowCollector<T>,
    private val activity: NewGameDetailsActivity,
    private val holder: NewGameDetailsAdapter.GameViewHolder
) : FlowCollector<T> {

    // Passes values on only while the holder's game is downloading
    override suspend fun emit(value: T) {
        // Dropped values are lost, not buffered; later values pass again once the state returns to
        // Downloading.
        if (activity.middleLayer.gameLayer.getGameState(holder.mGameInfo) == GameState.Downloading) {
            collector.emit(value)
        }
    }
}
