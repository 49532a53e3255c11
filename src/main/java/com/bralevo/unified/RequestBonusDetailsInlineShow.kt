/*
 * Fetches the game codes for one bonus dialog on a supplied coroutine context, then shows the
 * lobby's bonus notification listing those games. The fetch runs inside withContext, so the show
 * step starts only after the fetch returns, back in the caller's context. A failure in either step
 * is logged instead of propagated, except cancellation.
 */
package com.bralevo.unified

import com.bralevo.middle.bonusdetails.BonusDetailsManager
import com.bralevo.unified.utils.Logger

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

import kotlin.coroutines.CoroutineContext

class RequestBonusDetailsInlineShow(
    private val context: CoroutineContext,
    private val logger: Logger,
    private val activity: MainActivity,
    private val bonusDetailsManager: BonusDetailsManager,
    private val dialogId: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var gameCodes: List<String>

        try {
            // withContext suspends until RequestBonusDetailsInlineFetch finishes on the given
            // context. Anything it throws goes to the catch below, so the notification is never
            // shown without codes.
            gameCodes = withContext(
                context,
                RequestBonusDetailsInlineFetch(
                    bonusDetailsManager = bonusDetailsManager,
                    dialogId = dialogId
                )
            )

            activity.middleLayer.lobby.showBonusNotificationWithGames(
                activity.supportFragmentManager,
                gameCodes as ArrayList<String>,
                "BonusDetailDialog"
            )
        } catch(throwable: Throwable) {
            if (throwable is CancellationException) {
                // Cancellation is wrapped and rethrown; other errors are logged
                throw CancellationException("Cancellation of " + Thread.currentThread().stackTrace[2].className, throwable)
            }
            // Fetch and display errors both end here, so the caller sees a normal return.
            logger.e(throwable, "requestBonusDetails error")
        }
    }
}
