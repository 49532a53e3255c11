/*
 * On every download progress event, the holder's download state is refreshed. For accessibility,
 * the progress is spoken at most once per announcement counter value. The shared LongRef stores
 * the last counter that was announced.
 */
package com.bralevo.unified.gamedetails.newgamedetails.activity

import com.bralevo.unified.commons.localization.I18N
import kotlin.jvm.internal.Ref

internal class DownloadProgressAnnouncer(
        private val activity: NewGameDetailsActivity, private val holder: NewGameDetailsAdapter.GameViewHolder,
        private val currentAnnouncementCounter: Ref.LongRef
) {

    suspend fun announce(
            visualGameState: VisualGameState.Downloading,
            announcementCounter: Long
    ) {
        holder.bindUpdateUIGameState(visualGameState)

        // Announce progress only once per new counter value
        if (announcementCounter > currentAnnouncementCounter.element) {
            // For example, if the stored value is 2, counter 3 announces and stores 3. Later calls
            // with 3 only refresh the UI. The "X" in the localized text is replaced by the
            // progress number.
            activity.binding.rootView.announceForAccessibility(I18N.get("ACCESSIBILITY_GAME_DOWNLOAD_PROGRESS").replace("X", visualGameState.progress.toString()))
            currentAnnouncementCounter.element = announcementCounter
        }
    }

}
