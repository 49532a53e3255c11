/*
 * Switches the user service to the logged-out state and swallows any failure of that switch. The
 * one exception is a cancellation of the calling coroutine, which is rethrown wrapped.
 */
package com.bralevo.middle.userservice

import com.bralevo.unified.utils.Logger

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

class LogoutNotificationSwitchToLoggedOut(
    private val userService: UserServiceImpl,
    private val logger: Logger,
) {
    suspend operator fun invoke() {
        try {
            // Every failure is caught here.
            userService.switchStateToLoggedOut()
        } catch (throwable: Throwable) {
            // Failures are not rethrown; the caller's own cancellation is.
            if (throwable is CancellationException && !currentCoroutineContext().isActive) {
                throw CancellationException("Cancellation of ${Thread.currentThread().stackTrace?.get(2)?.className}", throwable)
            }
        }
    }
}
