/*
 * Wraps a Long flow so that collecting it routes every value through DownloadingCollector, and
 * hands itself to GameDownloadAnnouncementJob with a mutable counter seeded from the given
 * progress.
 */
package com.bralevo.unified.gamedetails.newgamedetails.activity

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadingFlow(
    private val flow: Flow<Long>,
    private val activity: NewGameDetailsActivity,
    private val holder: NewGameDetailsAdapter.GameViewHolder
) : Flow<Long> {

    /**
     * Each collect call collects the inner flow anew, with a fresh filtering collector.
     */
    override suspend fun collect(collector: FlowCollector<Long>) {
        flow.collect(
            DownloadingCollector(
                collector,
                activity,
                holder
            )
        )
    }

    /**
     * Announces the game's download progress on each of this flow's ticks, counting announcements
     * from [progress].
     */
    suspend fun collectDownloads(progress: Long) {
        GameDownloadAnnouncementJob(activity, this, holder, Ref.LongRef().apply { element = progress }).run()
    }
}
