/*
 * The upstream's Long values pass through unchanged. Each collect call wraps the downstream
 * collector in FilteredAnnouncementCollector, so it sees values only while this holder's game is
 * selected. Every collect collects the upstream again.
 */
package com.bralevo.unified.gamedetails.newgamedetails.activity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredAnnouncementFlow(
        private val upstream: Flow<Long>,
        private val activity: NewGameDetailsActivity,
        private val holder: NewGameDetailsAdapter.GameViewHolder
) : Flow<Long> {

    override suspend fun collect(collector: FlowCollector<Long>) {
        upstream.collect(
                FilteredAnnouncementCollector(
                        collector,
                        activity,
                        holder
                )
        )
    }

}
