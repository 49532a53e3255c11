/*
 * Fetches the URL of the given type from the middle layer on the supplied coroutine context, then
 * opens it in an external browser. Any failure is logged and then swallowed.
 */
package com.bralevo.unified

import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.utils.Logger
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

private suspend fun BaseActivity.showDepositInBrowser(context: CoroutineContext, logger: Logger, type: UrlType): Unit =
    try {
        // The lookup alone runs on the passed context, and the browser is opened back on the
        // caller's context.
        val url = withContext(context) { middleLayer.getUrls.getUrl(type) }
        AndroidUtils.openUrlInExternalBrowser(this, url)
    } catch (e: Throwable) {
        // Cancellation is wrapped to record the calling class, then logged like any other failure
        val error = if (e is CancellationException) {
            // This uses the same wrapping as openChatWindow, where stack index 2 supplies the
            // recorded class name.
            CancellationException("Cancellation of " + Thread.currentThread().stackTrace[2].className, e)
        } else {
            e
        }
        logger.e("Can't details page.", error)
    }
