package com.bralevo.unified

import com.bralevo.unified.sportswrapper.SportsWrapperFragment
import com.bralevo.unified.utils.Logger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** Body of the `execute` block in [MainActivity.onAlertButtonClicked]: logs out and returns to the main screen. */
internal suspend fun alertButtonExecute(
    activity: MainActivity,
    context: CoroutineContext,
    logger: Logger,
) {
    try {
        // Logout runs on the supplied context; the screen change below runs on the caller's.
        withContext(context) {
            activity.middleLayer.logout()
        }
        if (!SportsWrapperFragment.isRunned) {
            activity.showMainScreen()
        }
    } catch (th: Throwable) {
        // Cancellation is wrapped and logged, not rethrown
        val error = if (th is CancellationException) {
            // Frame 2 of the current thread's stack names the wrapper; the original cancellation
            // stays as its cause.
            CancellationException("Cancellation of ${Thread.currentThread().stackTrace[2].className}", th)
        } else {
            th
        }
        logger.e(error, "alertButtonBottomSheet execute error")
    }
}
