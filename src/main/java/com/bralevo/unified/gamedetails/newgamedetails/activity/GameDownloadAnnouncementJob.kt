/*
 * Spoken download progress for one holder's game comes from here. The game with the holder's id is
 * found in the middle layer's list, and its download progress flow is taken. Only Downloading
 * events are kept, as VisualGameState.Downloading. These are combined with the announcement
 * counter flow, so DownloadProgressAnnouncer handles each pair. run suspends until the combined
 * flow completes.
 */
package com.bralevo.unified.gamedetails.newgamedetails.activity

import com.bralevo.game.download.GameState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

internal class GameDownloadAnnouncementJob(
        private val activity: NewGameDetailsActivity, private val announcementCounterFlow: Flow<Long>,
        private val holder: NewGameDetailsAdapter.GameViewHolder, private val currentAnnouncementCounter: Ref.LongRef
) {

    suspend fun run() {
        val gameDownloadProgressFlow = with(activity) {
            middleLayer.gameLayer.getGameDownloadProgressFlow(
                    middleLayer.gameListHolderForNewGameDetails.list.first {
                        it.id == holder.mGameInfo.id
                    }
            )
        }
        // Mapping runs on Dispatchers.Default; collecting and announcing stay in the caller's
        // context.
        // The game layer's flow ends with the state the download ends in; only progress is announced.
        gameDownloadProgressFlow.filter { it.state == GameState.Downloading }.map { progressEvent ->
            VisualGameState.Downloading(progressEvent.progress)
        }.flowOn(Dispatchers.Default).let { progressMapFlow ->
            DownloadProgressAnnouncer(activity, holder, currentAnnouncementCounter).let {
                // combine emits nothing until both flows have emitted once. After that it emits on
                // each new value from either flow. A new progress value with an unchanged counter
                // therefore only refreshes the UI, and the announcer's counter check prevents a
                // repeated announcement.
                combine(progressMapFlow, announcementCounterFlow) { downloading, counter ->
                    it.announce(downloading, counter)
                }.collect()
            }
        }
    }

}
