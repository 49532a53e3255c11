package com.bralevo.middle.userservice

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

internal suspend fun UserServiceImpl.switchStateToLoggedOutCatching() {
    try {
        // Any exception is caught here; only the caller's own cancellation is rethrown.
        switchStateToLoggedOut()
    } catch (exception: Throwable) {
        when (exception) {
            is CancellationException -> if (!currentCoroutineContext().isActive) throw CancellationException("Cancellation of ${Thread.currentThread().stackTrace[2].className}", exception)
        }
    }
}
