/*
 * Wraps a downstream collector. A value is passed on only if the adapter item at the activity's
 * current position has the same id as this holder's game. Any other value is dropped, not held
 * back.
 */
package com.bralevo.unified.gamedetails.newgamedetails.activity

import kotlinx.coroutines.flow.FlowCollector

internal class FilteredAnnouncementCollector<T>(
        private val collector: FlowCollector<T>,
        private val activity: NewGameDetailsActivity,
        private val holder: NewGameDetailsAdapter.GameViewHolder
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Forward only while this holder shows the currently selected game
        if (activity.newGameDetailsAdapter.currentList[activity.currentItemPosition].id == holder.mGameInfo.id) {
            collector.emit(value)
        }
    }

}
