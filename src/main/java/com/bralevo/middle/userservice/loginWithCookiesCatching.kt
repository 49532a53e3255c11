/*
 * Checks the network, then logs in with cookies and passes the broken-games status to
 * loginResponseAction. If any step throws, the later steps are skipped and the exception goes to
 * handleException.
 */
package com.bralevo.middle.userservice

import com.bralevo.unified.commons.model.LoginCredentials
import kotlinx.coroutines.CancellationException

internal suspend fun UserServiceImpl.loginWithCookiesCatching(credentials: LoginCredentials) {
    try {
        network.checkNetworkConnection()
        loginWithCookies(credentials)
        loginResponseAction(getBrokenGamesStatus(), true)
    } catch (exception: Throwable) {
        // Before handling, a cancellation is wrapped in a new one naming the class of a caller
        // stack frame.
        handleException(
            if (exception is CancellationException)
                CancellationException("Cancellation of ${Thread.currentThread().stackTrace[2].className}", exception)
            else exception
        )
    }
}
