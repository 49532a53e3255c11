package com.bralevo.unified.externalpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.bralevo.nativeclient.view.ClockWidget
import com.bralevo.nativeclient.view.drive
import com.bralevo.unified.R
import com.bralevo.unified.commons.fragmentscope.FragmentScope
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.databinding.FragmentExternalPageBinding
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.header.HeaderPresenter
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.Utils
import kotlinx.coroutines.launch

/**
 * A web page inside the lobby, under the lobby's header with the page's title. A URL id is
 * resolved through GetUrls first; links of other schemes than http go to the host activity.
 */
open class ExternalPageFragment : HeaderFragment<HeaderContract.Presenter, ExternalPageContract.Navigator>() {

    override val fragmentScope: FragmentScope? get() = arguments?.getString(SCOPE)?.let(FragmentScope::valueOf)

    override val action: Action? get() = arguments?.getString(ACTION)?.let(Action::valueOf)

    /** The page's style: its header has the close button. */
    override val configType: String? get() = "webview_navbar:external_page"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val binding = FragmentExternalPageBinding.inflate(inflater, container, false)
        val webView = WebView(inflater.context).apply {
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    val url = request.url.toString()
                    if (url.startsWith("http")) return false
                    (activity as? ExternalPageContract.Navigator)?.handleWebViewScheme(url)
                    return true
                }
            }
        }
        binding.externalPageWebViewContainer.addView(webView)
        applyPageOptions(binding, webView, args)
        args.getString(URL)?.let { webView.loadUrl(withQuery(it, args.getBundle(QUERY))) }
        args.getString(URL_ID)?.let { id ->
            if (!Utils.isUrlId(id)) webView.loadUrl(id)
            else lifecycleScope.launch {
                runCatching { middle.getUrls.getUrl(id) }
                    .onSuccess(webView::loadUrl)
                    .onFailure { Logger.e("no URL for the page $id", it) }
            }
        }
        if (args.getBoolean(NO_HEADER)) binding.headerView.visibility = View.GONE
        if (args.getBoolean(NO_SUB_HEADER)) binding.subHeaderView.visibility = View.GONE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView.setTitleWithMode(requireArguments().getString(TITLE))
        if (!requireArguments().getBoolean(HIDE_CLOCK)) view.findViewById<ClockWidget>(R.id.clock_widget).drive(viewLifecycleOwner)
    }

    override fun createPresenter(savedInstanceState: Bundle?): HeaderContract.Presenter =
        object : HeaderPresenter<ExternalPageFragment, ExternalPageContract.Navigator>(this, navigator) {}

    /** The clock, zoom, and links to new windows opened in the browser. */
    private fun applyPageOptions(binding: FragmentExternalPageBinding, webView: WebView, args: Bundle) {
        if (args.getBoolean(HIDE_CLOCK)) binding.clockWidget.visibility = View.GONE
        webView.settings.setSupportZoom(args.getBoolean(ZOOM))
        webView.settings.builtInZoomControls = args.getBoolean(ZOOM)
        if (args.getBoolean(NEW_WINDOW_IN_BROWSER)) {
            webView.settings.setSupportMultipleWindows(true)
            webView.webChromeClient = object : android.webkit.WebChromeClient() {
                override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: android.os.Message): Boolean {
                    view.hitTestResult.extra?.let { navigator?.openUrlInBrowser(it) }
                    return false
                }
            }
        }
    }

    private fun withQuery(url: String, query: Bundle?): String = query?.keySet()
        ?.fold(android.net.Uri.parse(url).buildUpon()) { uri, key -> uri.appendQueryParameter(key, query.get(key).toString()) }
        ?.build()?.toString() ?: url

    open class Builder : HeaderFragment.Builder<ExternalPageFragment>() {
        private val pageArgs = Bundle()

        fun withTitle(title: String?) = apply { pageArgs.putString(TITLE, title) }
        fun withUrl(url: String?) = apply { pageArgs.putString(URL, url) }
        /** A URL id, resolved when the page opens (a URL is loaded as it is). */
        fun withUrlId(urlId: String?) = apply { pageArgs.putString(URL_ID, urlId) }
        fun withScope(scope: FragmentScope?) = apply { pageArgs.putString(SCOPE, scope?.name) }
        fun withAction(action: Action) = apply { pageArgs.putString(ACTION, action.name) }
        fun noHeader() = apply { pageArgs.putBoolean(NO_HEADER, true) }
        fun noSubHeader() = apply { pageArgs.putBoolean(NO_SUB_HEADER, true) }
        fun hideSearch() = noSearch()

        override fun withBack() = apply { super.withBack() }
        override fun withMenu() = apply { super.withMenu() }
        override fun noSearch() = apply { super.noSearch() }
        override fun noDepositButton(noDeposit: Boolean) = apply { super.noDepositButton(noDeposit) }

        override fun noLoginButton() = apply { super.noLoginButton() }
        /** The game the page was opened for. */
        fun withGameInfo(gameInfo: GameInfo?) = apply { pageArgs.putParcelable(GAME_INFO, gameInfo) }

        override fun createFragment() = ExternalPageFragment()

        override fun setupArgs(args: Bundle) {
            super.setupArgs(args)
            args.putAll(pageArgs)
        }

        fun hiddenTimeStatusBar(hidden: Boolean) = apply { pageArgs.putBoolean(HIDE_CLOCK, hidden) }
        /** Query parameters added to the page's URL. */
        fun withQuery(query: Bundle?) = apply { pageArgs.putBundle(QUERY, query) }
        /** Kept in the arguments for the page's message protocol. */
        fun withPostMessageWrapper(use: Boolean) = apply { pageArgs.putBoolean(POST_MESSAGE_WRAPPER, use) }
        /** Links the page opens in a new window go to the browser. */
        fun openNewWindowUrlInExternalBrowser(open: Boolean) = apply { pageArgs.putBoolean(NEW_WINDOW_IN_BROWSER, open) }
        fun withZoom() = apply { pageArgs.putBoolean(ZOOM, true) }
    }

    companion object {
        private const val TITLE = "title"
        private const val URL = "url"
        private const val URL_ID = "urlId"
        private const val SCOPE = "scope"
        private const val ACTION = "action"
        private const val NO_HEADER = "noHeader"
        private const val NO_SUB_HEADER = "noSubHeader"
        private const val GAME_INFO = "gameInfo"

        fun builder() = Builder()

        fun builderWithBack() = Builder().withBack()

        fun builderWithMenu() = Builder().withMenu()

        /** A page pushed on the back stack (or opened from the games or a submenu) gets a back button, one that replaces the screen the menu button. */
        fun forUrl(title: String?, url: String, noDeposit: Boolean, addToBackStack: Boolean = false, scope: FragmentScope? = null, fromGames: Boolean = false): ExternalPageFragment =
            (if (addToBackStack || fromGames) builderWithBack() else builderWithMenu())
                .withTitle(title).withUrl(url).withScope(scope).noDepositButton(noDeposit).build()

        /** The page of [urlId] (or of a URL). The page takes the screen's width, narrow or not. */
        @Suppress("UNUSED_PARAMETER")
        fun forUrlId(urlId: String, title: String, isNarrow: Boolean, fragmentScope: FragmentScope?): ExternalPageFragment =
            builderWithBack().withTitle(title).withUrlId(urlId).withScope(fragmentScope).build()

        fun forParams(params: ExternalPageParams): ExternalPageFragment =
            builderWithBack().withTitle(params.pageTitle).withUrlId(params.url).withScope(params.scope)
                .apply { if (params.noHeader) noHeader() }.build()

        /** A page in its own activity: with a back button unless it has no navigation. */
        fun builder(noNavigation: Boolean) = if (noNavigation) builder() else builderWithBack()

        /** A test page, with a back button and nothing else in the header. */
        fun forSampleUrl(title: String?, url: String?, hideTimeStatusBar: Boolean, usePostMessageWrapper: Boolean) =
            builderWithBack().withTitle(title).withUrl(url).noSearch().noLoginButton().noDepositButton(true)
                .hiddenTimeStatusBar(hideTimeStatusBar).withPostMessageWrapper(usePostMessageWrapper).build()

        private const val HIDE_CLOCK = "hideClock"
        private const val QUERY = "query"
        private const val POST_MESSAGE_WRAPPER = "postMessageWrapper"
        private const val NEW_WINDOW_IN_BROWSER = "newWindowInBrowser"
        private const val ZOOM = "zoom"
    }
}
