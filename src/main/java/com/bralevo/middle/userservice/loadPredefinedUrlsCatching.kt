/*
 * Loads the predefined URLs and swallows failures. Its finally block always launches the
 * logged-out switch as a separate coroutine in uiScopeNonCancelable, so the switch starts even if
 * loading fails or is cancelled.
 */
package com.bralevo.middle.userservice

import com.bralevo.unified.utils.corouatines.uiScopeNonCancelable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext

internal suspend fun UserServiceImpl.loadPredefinedUrlsCatching() {
    try {
        getUrls.loadPredefinedUrls()
    } catch (exception: Throwable) {
        // A cancellation is wrapped and rethrown only once this coroutine is no longer active;
        // otherwise it is swallowed like any other error.
        when (exception) {
            is CancellationException -> if (!currentCoroutineContext().isActive) throw CancellationException("Cancellation of ${Thread.currentThread().stackTrace[2].className}", exception)
        }
    } finally {
        uiScopeNonCancelable.launch(EmptyCoroutineContext) {
            switchStateToLoggedOutCatching()
        }
    }
}
