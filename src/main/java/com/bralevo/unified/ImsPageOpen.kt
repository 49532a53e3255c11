/*
 * Looks up the url for an IMS page by its id on the given coroutine context, then passes it to
 * Utils.openUrlWithMode along with the activity's url source and client type. The openNative
 * callback builds a full-width ExternalPageFragment with the given title and adds it to the
 * activity. Any failure, including cancellation, is logged rather than propagated.
 */
package com.bralevo.unified

import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.externalpage.ExternalPageFragment
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.Utils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/** Body of the `execute` block in [MainActivity.openImsPage]: resolves the page url and opens it. */
internal suspend fun imsPageOpen(
    activity: MainActivity,
    context: CoroutineContext,
    logger: Logger,
    title: String,
    imsPage: UrlType,
) {
    try {
        // Only the url lookup runs on the passed context; opening the url continues on the
        // caller's context.
        val url = withContext(context) {
            activity.middleLayer.getUrls.getUrl(imsPage.id)
        }
        Utils.openUrlWithMode(
            context = activity,
            getUrls = activity.middleLayer.getUrls,
            rawUrl = url,
            clientType = activity.middleLayer.repository.licenseeSettings.clientType,
            openNative = { externalUrl, fragmentScope ->
                val externalPageFragment = ExternalPageFragment.forUrlId(
                    urlId = externalUrl,
                    title = title,
                    isNarrow = false,
                    fragmentScope = fragmentScope,
                )
                activity.addFragment(externalPageFragment, true)
            },
        )
    } catch (th: Throwable) {
        // Cancellation is wrapped and logged, not rethrown
        val error = if (th is CancellationException) {
            // Cancellation is caught here, so the coroutine ends normally instead of rethrowing,
            // and the message names the class at index 2 of the current thread's stack.
            CancellationException("Cancellation of ${Thread.currentThread().stackTrace[2].className}", th)
        } else {
            th
        }
        logger.e(error, "imsPageOpener error")
    }
}
