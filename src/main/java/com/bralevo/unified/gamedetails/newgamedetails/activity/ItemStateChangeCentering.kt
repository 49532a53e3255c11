/*
 * Waits 100 ms, then sets the recycler view's height to the card height and centers an item. The
 * item is the postponed position if one is set, otherwise the current position.
 */
package com.bralevo.unified.gamedetails.newgamedetails.activity

import com.bralevo.unified.R
import kotlinx.coroutines.delay

internal class ItemStateChangeCentering(
        private val activity: NewGameDetailsActivity
) {

    suspend fun centerAfterDelay() {
        // The delay suspends without blocking. If the calling coroutine is cancelled during it,
        // the resize and centering are skipped.
        delay(100)
        with(activity.binding.recyclerView) {
            val layoutParams = layoutParams
            layoutParams.height = activity.resources.getDimensionPixelSize(R.dimen.card_height)
            this.layoutParams = layoutParams
        }

        // -1 means there is no postponed position.
        if (activity.postponeScrollToPositionEndExpand != -1) {
            activity.centeringItem(activity.postponeScrollToPositionEndExpand, true)
        } else {
            activity.centeringItem(activity.currentItemPosition, true)
        }
    }

}
