package com.bralevo.middle.userservice

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive

internal suspend fun UserServiceImpl.reLoginCatching() {
    try {
        // Any exception from reLogin is caught, so the next new connection logs in again; only the
        // caller's own cancellation is rethrown (a timeout is not).
        reLogin(true)
    } catch (exception: Throwable) {
        when (exception) {
            is CancellationException -> if (!currentCoroutineContext().isActive) throw CancellationException("Cancellation of ${Thread.currentThread().stackTrace[2].className}", exception)
        }
    }
}
