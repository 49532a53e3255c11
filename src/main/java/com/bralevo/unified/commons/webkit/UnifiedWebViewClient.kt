/*
 * Each page start arms one 30-second timeout on the main looper, and each finish disarms it. Pause
 * and resume take the timeout off and put it back while isLoading holds. In
 * shouldOverrideUrlLoading, command URLs are checked before the listener, so a URL the adapter
 * maps is never loaded, even when no handler is registered for its command. Handlers, the listener
 * and the SSL choice are plain fields the screen sets. The listener hears each event after this
 * class has acted on it.
 */
package com.bralevo.unified.commons.webkit

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.bralevo.game.web.Html5HtcmdConfigUrlAdapter

/**
 * The lobby's WebViewClient: a URL that stands for an htcmd command goes to the handler registered
 * for that command instead of loading; the [StateChangedListener] hears how loading goes, including
 * a timeout for a page that does not finish; where the licensee allows it, the page's scripts may
 * send commands too (`window.htcmd.run("logout")`).
 */
open class UnifiedWebViewClient(
    private val adapter: Html5HtcmdConfigUrlAdapter,
    private val isJsInterfaceEnabled: Boolean,
) : WebViewClient() {

    private val handlers = mutableMapOf<String, HtcmdCommandHandler>()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var listener: StateChangedListener? = null
    private var ignoreSslErrors = false
    private var isLoading = false
    /**
     * It is posted and removed through this same reference, so removeCallbacks cancels exactly the
     * pending timeout. When it fires with no listener set, nothing happens.
     */
    private val timeout = Runnable { listener?.onPageTimeout() }

    fun registerHtcmdCommandHandler(command: String, handler: HtcmdCommandHandler) {
        handlers[command] = handler
    }

    fun unregisterHtcmdCommandHandlers() = handlers.clear()

    fun setWebViewStateListener(listener: StateChangedListener?) {
        this.listener = listener
    }

    fun setIgnoreSslErrors(ignore: Boolean) {
        ignoreSslErrors = ignore
    }

    fun injectJavaScriptInterface(webView: WebView) {
        if (!isJsInterfaceEnabled) return
        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun run(command: String) {
                // JavaScript calls arrive on a WebView background thread, so the command is posted
                // to the main looper. The htcmd: prefix sends it through the same adapter mapping
                // a link would take.
                mainHandler.post { runCommand("htcmd:$command") }
            }
        }, "htcmd")
    }

    /** The page is out of sight: its load timeout waits. */
    fun onPause() = mainHandler.removeCallbacks(timeout)

    /**
     * A resume restarts the full 30 s rather than the time left before onPause. For example, a
     * page paused 25 s into loading gets another 30 s after it resumes.
     */
    fun onResume() {
        if (isLoading) mainHandler.postDelayed(timeout, PAGE_TIMEOUT_MS)
    }

    private fun runCommand(url: String): Boolean {
        // If the adapter cannot map the URL, this returns false and the listener decides. A mapped
        // URL returns true even when no handler is registered, which stops the load.
        val htcmd = adapter.toHtcmd(url) ?: return false
        handlers[htcmd.command]?.onCommand(htcmd)
        return true
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        runCommand(url) || listener?.shouldOverrideUrlLoading(view, url) == true

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        isLoading = true
        // Removing first keeps a single timeout pending. A redirect that starts a new load at 20 s
        // moves the timeout to 50 s after the first start.
        mainHandler.removeCallbacks(timeout)
        mainHandler.postDelayed(timeout, PAGE_TIMEOUT_MS)
        listener?.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView, url: String) {
        isLoading = false
        mainHandler.removeCallbacks(timeout)
        listener?.onPageFinished(view, url)
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        listener?.onInterceptRequest()
        // Returning null lets WebView load every request itself; the listener only hears that a
        // request happened. WebView calls this off the main thread.
        return null
    }

    @Deprecated("Deprecated in Java")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {
        listener?.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
        if (ignoreSslErrors) handler?.proceed() else handler?.cancel()
        listener?.onReceivedSslError(view, handler, error)
    }

    /** What happens to the page, for the screen showing it. */
    interface StateChangedListener {
        fun onPageFinished(view: WebView, url: String)
        fun onPageStarted(view: WebView, url: String, favicon: Bitmap?)
        fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean
        fun onInterceptRequest()
        fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?)
        fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?)
        fun onPageTimeout()
    }

    private companion object {
        /**
         * The wait from a page start, or from a resume while loading, to onPageTimeout if
         * onPageFinished has not come first.
         */
        const val PAGE_TIMEOUT_MS = 30_000L
    }
}
