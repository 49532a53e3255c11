/*
 * Launches a holder's detail coroutines: progress display, detail refresh and download tracking
 * run concurrently, and a five-second ticker wrapped in ActiveGameFlow and DownloadingFlow drives
 * download announcements.
 */
package com.bralevo.unified.gamedetails.newgamedetails.activity

import com.bralevo.unified.utils.corouatines.flowInterval

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class GameDetailsWatcher(
    private val activity: NewGameDetailsActivity,
    private val holder: NewGameDetailsAdapter.GameViewHolder
) {

    /**
     * Every launch joins the receiver scope, so cancelling that scope stops all four jobs; watch
     * returns without waiting for them.
     */
    suspend fun CoroutineScope.watch() {
        launch { activity.showProgress(holder) }
        launch { activity.refreshDetails(holder) }
        launch { activity.trackDownload(holder) }

        var progress = 0L
        // Ticks every 5 seconds, kept only while the game is downloading
        val downloads = DownloadingFlow(
            ActiveGameFlow(
                flowInterval(5L, TimeUnit.SECONDS),
                activity,
                holder
            ),
            activity,
            holder
        )
        launch {
            downloads.collectDownloads(progress)
        }
    }
}
