/*
 * Loads the predefined URLs, then launches the switch to the logged-out state whatever the
 * outcome. Load failures are swallowed unless the caller itself was cancelled.
 */
package com.bralevo.middle.userservice

import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.corouatines.uiScopeNonCancelable

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LogoutNotificationHandler(
    private val userService: UserServiceImpl,
    private val logger: Logger,
) {
    suspend operator fun invoke() {
        try {
            userService.getUrls.loadPredefinedUrls()
        } catch (throwable: Throwable) {
            // Failures are not rethrown; the caller's own cancellation is.
            if (throwable is CancellationException && !currentCoroutineContext().isActive) {
                // Keeps the original exception as the cause and names a class read from a frame of
                // the current thread's stack trace.
                throw CancellationException("Cancellation of ${Thread.currentThread().stackTrace?.get(2)?.className}", throwable)
            }
        } finally {
            // Runs in finally and is launched rather than awaited, so the switch still starts
            // after a rethrown cancellation and invoke does not wait for it.
            uiScopeNonCancelable.launch {
                LogoutNotificationSwitchToLoggedOut(userService, Logger).invoke()
            }
        }

    }
}
