/*
 * Loads the live-agent chat URL on the supplied coroutine context, then opens it as an external
 * page with a localized header title. Any failure, including cancellation, is logged and then
 * swallowed rather than rethrown.
 */
package com.bralevo.unified

import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.utils.Logger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

internal suspend fun BaseActivity.openChatWindow(context: CoroutineContext, logger: Logger): Unit = try {
    // Only the URL lookup moves to the given context; openUrl runs afterwards on the caller's own
    // context.
    val url = withContext(context) { loadLiveAgentChatUrl() }
    openUrl(
        ExternalPageParams(
            url = url,
            pageTitle = I18N.get("LOBBY_CHAT_WINDOW_HEADER_TITLE"),
            isExternalUrl = true
        ),
        true
    )
} catch (e: Throwable) {
    // Cancellation is wrapped to record the calling class, then logged like any other failure
    val error = if (e is CancellationException) {
        // Index 2 of the current thread's stack trace is taken as the calling frame, and the
        // original exception is kept as the cause.
        CancellationException("Cancellation of " + Thread.currentThread().stackTrace[2].className, e)
    } else {
        e
    }
    logger.e("Can't details page.", error)
}
