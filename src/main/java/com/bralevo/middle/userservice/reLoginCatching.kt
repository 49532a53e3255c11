package com.bralevo.middle.userservice

import kotlinx.coroutines.CancellationException

internal suspend fun UserServiceImpl.reLoginCatching() {
    try {
        // Any exception from reLogin, cancellation included, is caught and not rethrown.
        reLogin(true)
    } catch (exception: Throwable) {
        when (exception) {
            is CancellationException -> CancellationException("Cancellation of ${Thread.currentThread().stackTrace[2].className}", exception)
        }
    }
}
