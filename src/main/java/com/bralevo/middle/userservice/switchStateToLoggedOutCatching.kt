package com.bralevo.middle.userservice

import kotlinx.coroutines.CancellationException

internal suspend fun UserServiceImpl.switchStateToLoggedOutCatching() {
    try {
        // Any exception, cancellation included, is caught here and never rethrown to the caller.
        switchStateToLoggedOut()
    } catch (exception: Throwable) {
        when (exception) {
            is CancellationException -> CancellationException("Cancellation of ${Thread.currentThread().stackTrace[2].className}", exception)
        }
    }
}
