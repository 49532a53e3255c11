/*
 * Keeps one sports WebView in the companion object so a loaded page survives when this fragment's
 * view is destroyed and rebuilt. Each new view detaches that WebView from any old parent, points
 * its MutableContextWrapper at the current context and adds it to the container; onDestroyView
 * detaches it again and hands the wrapper the application context. Page events flow from
 * UnifiedWebViewClient through webViewStateChangedListener into the presenter, which calls back
 * into the View methods here. A horizontal menu built from filtered style content sits at the top
 * or bottom, and the web container's margins leave room for it.
 */
package com.bralevo.unified.sportswrapper

import android.content.Context
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralevo.game.web.Html5HtcmdConfigUrlAdapter
import com.bralevo.middle.data.content.ContentFilter
import com.bralevo.middle.features.geocomply.GeoComplyRequestCancelledException
import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.nativeclient.view.ClockWidget
import com.bralevo.nativeclient.view.drive
import com.bralevo.unified.R
import com.bralevo.unified.commons.ext.addOnBackPressedCallback
import com.bralevo.unified.commons.fragmentscope.FragmentScope
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.webkit.UnifiedWebViewClient
import com.bralevo.unified.commons.webkit.WebviewPermissionHandler
import com.bralevo.unified.externalpage.NestedWebView
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.header.HeaderView
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.extentions.applyBasicStyle
import com.bralevo.unified.view.LoadingView
import dagger.android.support.AndroidSupportInjection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SportsWrapperFragment : HeaderFragment<SportsWrapperContract.Presenter, SportsWrapperContract.Navigator>(), SportsWrapperContract.View {
    val filters: ContentFilter by lazy { middle.contentFilter }
    
    /**
     * Falls back to a default Style when the config has no sports wrapper entry, whereas
     * externalPageStyle uses requireConfigStyle for its entry.
     */
    val sportsWrapperStyle: Style by lazy {
        middle.repository.configs.lobbyCommon.getConfigStyle("screen_sports_wrapper:sports_wrapper") 
            ?: Style()
    }
    val externalPageStyle: Style by lazy { middle.repository.configs.lobbyCommon.requireConfigStyle("webview_navbar:external_page") }

    override val action: Action
        get() = Action.OpenSportsWrapper

    override val screenName: String
        get() = SCREEN_TYPE_SPORTS

    override val fragmentScope: FragmentScope
        get() = FragmentScope.SPORTS

    override val configType: String
        get() = SPORTS_WRAPPER_SECTION

    override val currentUrl: String
        get() = webView?.url ?: ""

    fun initMenu() {
        // A missing menuPosition counts as "Top", so only an explicit other value moves the menu
        // to the bottom.
        val gravityTopMenu = (sportsWrapperStyle.menuPosition ?: "Top") == "Top"
        setMenuAligning(gravityTopMenu)
        val menuRecyclerView = findViewById<RecyclerView>(R.id.wrapperButtonsRecyclerView)
        val adapter = SportsWrapperMenuAdapter(onItemClickListener = { presenter?.handleMenuAction(it) })
        val layoutManager = LinearLayoutManager(context, LinearLayout.HORIZONTAL, false)
        menuRecyclerView?.layoutManager = layoutManager
        menuRecyclerView?.adapter = adapter

        // Stretches the items over the full width when they all fit on screen
        fun resetMenuItemsWidth(recyclerView: View) {
            // Resizes only when the last item is visible, meaning every item fits; for example a
            // 1080 px wide list with 4 items gives each item 270 px. If the items overflow, widths
            // stay as they are so the list can scroll.
            if (adapter.items.isNotEmpty() && layoutManager.findLastVisibleItemPosition() == adapter.items.size - 1) {
                val width = recyclerView.measuredWidth / adapter.items.size
                adapter.itemsWidth = width
            }
        }
        // The filtered content flow is collected on lifecycleScope with filtering on the IO
        // dispatcher; each emission replaces the adapter's items, and an error is logged and ends
        // collection.
        sportsWrapperStyle.menuStyle.orderedContent.let(filters::filter)
            .flowOn(Dispatchers.IO)
            .onEach { items ->
                adapter.items = items
                // With top bar scrolling enabled the items keep their own widths.
                if (sportsWrapperStyle.topBarScrollingEnable) { return@onEach }
                if (menuRecyclerView == null) { return@onEach }
                // measuredWidth is only valid after layout, so an unlaid or dirty view waits for
                // its next layout instead.
                if (ViewCompat.isLaidOut(menuRecyclerView) && !menuRecyclerView.isLayoutRequested) {
                    resetMenuItemsWidth(menuRecyclerView)
                } else {
                    menuRecyclerView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            // The listener removes itself first so it resizes once for this
                            // emission rather than on every later layout.
                            v.removeOnLayoutChangeListener(this)
                            resetMenuItemsWidth(v)
                        }
                    })
                }
            }
            .catch { Logger.e { it.stackTraceToString() } }
            .launchIn(lifecycleScope)
    }

    val webviewPermissionsHandler: WebviewPermissionHandler by lazy {
        WebviewPermissionHandler(middle.lobby.commonDialogs)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sports_wrapper, container, false)
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isRunned = true
        val progressStyle = externalPageStyle.getContentStyle("view:loading")
        val progressBarStyle = externalPageStyle.getContentStyle("progress:progress_")
        findViewById<LoadingView>(R.id.externalPageLoadingView)?.progressView?.setIndeterminate(true)
        findViewById<LoadingView>(R.id.externalPageLoadingView)?.applyBasicStyle(progressStyle)
        findViewById<LoadingView>(R.id.externalPageLoadingView)?.progressView?.applyStyle(progressBarStyle)
        headerView.addMode(HeaderView.MENU_FLAG)
        headerView.addMode(HeaderView.LOGO_FLAG)
        findViewById<ClockWidget>(R.id.clock_widget)?.drive(viewLifecycleOwner)
        initMenu()
        // Clears the container before reattaching the shared WebView.
        findViewById<FrameLayout>(R.id.externalPageWebViewContainer)?.removeAllViews()
        val webView = getWebView(requireContext())
        if (webView != null) {
            // A view can have only one parent, so adding it while it is still in an old container
            // would throw IllegalStateException.
            if (webView.parent != null) {
                (webView.parent as ViewGroup).removeView(webView)
            }
            (webView.context as? MutableContextWrapper)?.baseContext = requireContext()
            findViewById<FrameLayout>(R.id.externalPageWebViewContainer)?.addView(webView)
        }
        // getWebView with a context never returns null, so the assertion holds here. An empty URL
        // means the WebView is new or freshly reset, so settings and clients must be installed;
        // otherwise the existing client is kept and only rewired.
        if (webView!!.url.isNullOrEmpty()) {
            initWebView()
        } else {
            // The page outlived the previous screen: its clients now report to this one
            webViewClient?.setWebViewStateListener(webViewStateChangedListener)
            webView.webChromeClient = webChromeClient
        }
        view.apply {
            isFocusableInTouchMode = true
            requestFocus()
        }
        if (isStickySubHeader()) {
            clearScrollFlags(findViewById<LinearLayout>(R.id.header_layout))
        }
        // Starts enabled only if the page already has history; doUpdateVisitedHistory in the
        // client from initWebView then keeps it in sync, and since it reads the companion field it
        // updates this new callback too.
        onBackPressedCallback = addOnBackPressedCallback(isEnabled = SportsWrapperFragment.webView?.canGoBack() == true) {
            SportsWrapperFragment.webView?.goBack()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // isRunned is shared by all instances and is true only between onViewCreated and
        // onDestroyView.
        isRunned = false
        // Detaching here lets the next view attach the same WebView without a parent conflict.
        findViewById<FrameLayout>(R.id.externalPageWebViewContainer)?.removeAllViews()
        onBackPressedCallback?.remove()
        onBackPressedCallback = null
        // The page outlives this screen; it keeps neither the screen, its presenter nor the activity
        webView?.webChromeClient = null
        webViewClient?.setWebViewStateListener(null)
        webViewClient?.unregisterHtcmdCommandHandlers()
        (webView?.context as? MutableContextWrapper)?.baseContext = requireContext().applicationContext
    }

    override fun onResume() {
        super.onResume()
        // Forwards lifecycle changes to the client, which outlives this fragment.
        webViewClient?.onResume()
    }

    override fun onPause() {
        super.onPause()
        webViewClient?.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        webviewPermissionsHandler.handlePermissionRequestResult(requestCode, permissions as Array<String>, grantResults)
    }

    /**
     * Runs for a WebView without a loaded page, from onViewCreated and resetWebView. The new
     * client is stored in the companion, so a later fragment instance reuses it instead of calling
     * this again.
     */
    override fun initWebView() {
        val webView = webView!!
        val webSettings = webView.settings

        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = false
        webSettings.domStorageEnabled = true

        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

        // HTTPS pages will not load HTTP subresources.
        webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        // Command-to-URL mapping comes from the repository's command mapping config at the time of
        // this call.
        val htmChangingCommandToUrlAdapter = Html5HtcmdConfigUrlAdapter(
            middle.repository.commandMappingConfig.get()
        )
        webViewClient = object : UnifiedWebViewClient(
            htmChangingCommandToUrlAdapter,
            middle.repository.licenseeSettings.isJsInterfaceEnabled,
        ) {
            override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                // Enabled only while the page has history, so a back press without history falls
                // through to the default handling.
                onBackPressedCallback?.isEnabled = SportsWrapperFragment.webView!!.canGoBack()
            }
        }
        // Injection happens before the client is installed on the WebView; whether an interface is
        // added depends on the flag passed to the constructor.
        webViewClient?.injectJavaScriptInterface(webView)
        webViewClient?.setWebViewStateListener(webViewStateChangedListener)
        webViewClient?.setIgnoreSslErrors(
            middle.repository.licenseeSettings.isIgnoreSslErrors
        )
        webView.webViewClient = webViewClient!!

        webView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        webView.webChromeClient = webChromeClient
    }

    /**
     * Each fragment instance has its own chrome client that refers to that instance, which is why
     * onDestroyView removes it from the WebView.
     */
    private val webChromeClient = object : WebChromeClient() {
        override fun onPermissionRequest(request: PermissionRequest) {
            Logger.v { request.toString() }
            // Passes this fragment, so permission results come back through
            // onRequestPermissionsResult.
            webviewPermissionsHandler.handleWebviewPermissionRequest(request, this@SportsWrapperFragment)
        }

        override fun onPermissionRequestCanceled(request: PermissionRequest) {
            super.onPermissionRequestCanceled(request)
            Logger.v { request.toString() }
        }
    }

    /**
     * Forwards page events to the presenter; with no presenter, shouldOverrideUrlLoading returns
     * false and the WebView loads the URL itself.
     */
    private val webViewStateChangedListener = object : UnifiedWebViewClient.StateChangedListener {
        override fun onPageFinished(view: WebView, url: String) {
            presenter?.onPageFinished()
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            presenter?.onPageStarted(url)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return presenter?.shouldOverrideUrlLoading(url) ?: false
        }

        override fun onInterceptRequest() {}

        override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String?) {}

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {}

        override fun onPageTimeout() {
            presenter?.onPageTimeout()
        }
    }

    override fun isWebViewWithUrl(): Boolean {
        val url = webView?.url
        // True only for a non-null, non-empty URL.
        return !(url == null || url.isEmpty())
    }

    override fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    override fun executeJs(js: String) {
        // The null callback discards the script's result.
        webView?.evaluateJavascript(js, null)
    }

    override fun scrollContentUp() {
        // Scrolls the WebView view itself to its origin.
        webView?.scrollTo(0, 0)
    }

    override fun showProgress() {
        findViewById<View>(R.id.externalPageLoadingView)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        findViewById<View>(R.id.externalPageLoadingView)?.visibility = View.GONE
    }

    override fun showError() {}

    override suspend fun runGeoComplyFlow() {
        // Wait until the scope state flow reports false
        scopeStateFlow.filter { !it }.first()
        // Runs after the first false value from scopeStateFlow. A cancelled check is rethrown only
        // when the config blocks the sports page on failure; otherwise it is swallowed and the
        // flow returns normally.
        try {
            middle.geoComplyHelper.showDialogIfNeeded(requireActivity().supportFragmentManager)
        } catch (e: GeoComplyRequestCancelledException) {
            if (middle.geoComplyHelper.geoComplyConfig.blockSportsPageIfCheckFailed) {
                throw e
            }
        }
    }

    override fun refreshPage() {
        webView?.reload()
    }

    /**
     * Rebuild you webview
     */
    override fun resetWebView() {
        // requireContext would throw when the fragment is not added, so the reset is skipped then.
        if (!this.isAdded) return
        
        findViewById<FrameLayout>(R.id.externalPageWebViewContainer)?.removeAllViews()
        // Destroys the old WebView and creates one without a URL, so initWebView installs fresh
        // settings and a new client before it is attached.
        Companion.resetWebView(requireContext())
        initWebView()
        findViewById<FrameLayout>(R.id.externalPageWebViewContainer)?.addView(webView)
    }

    /**
     * Anchors the menu to one edge and gives the web container a margin of the menu height on that
     * edge; for example, with the dimension resolving to 150 px and a top menu, the container gets
     * a top margin of 150 and a bottom margin of 0. The opposite rule is removed so the menu is
     * never anchored to both edges.
     */
    fun setMenuAligning(gravityTopMenu: Boolean) {
        val menuView = findViewById<RecyclerView>(R.id.wrapperButtonsRecyclerView)
        val layoutParams = menuView?.layoutParams as RelativeLayout.LayoutParams
        val defaultMenuHeight = requireContext().resources.getDimension(R.dimen.menu_sports_wrapper_height).toInt()
        val bottomPadding: Int
        val topPadding: Int

        if (gravityTopMenu) {
            bottomPadding = 0
            topPadding = defaultMenuHeight

            layoutParams.apply {
                addRule(RelativeLayout.ALIGN_PARENT_TOP)
                removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            }
        } else {
            bottomPadding = defaultMenuHeight
            topPadding = 0

            layoutParams.apply {
                addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                removeRule(RelativeLayout.ALIGN_PARENT_TOP)
            }
        }

        ((findViewById<FrameLayout>(R.id.externalPageWebViewContainer)?.layoutParams) as ViewGroup.MarginLayoutParams).setMargins(
            0, topPadding, 0, bottomPadding
        )
    }

    /**
     * The client is passed as a lambda so the presenter always reads the current companion client,
     * which initWebView and resetWebView replace.
     */
    override fun createPresenter(savedInstanceState: Bundle?): SportsWrapperPresenter {
        return SportsWrapperPresenter(
            middleLayer = middle,
            view = this,
            navigator = navigator,
            webViewClient = { webViewClient },
            uiScope = lifecycleScope,
        )
    }

    companion object {
        const val DEF_SUB_PAGE_VALUE = ""
        private const val SCREEN_TYPE_SPORTS = "sports"
        private const val SPORTS_WRAPPER_SECTION = "screen_sports_wrapper:sports_wrapper"
        var isRunned = false
        val subPage = MutableStateFlow(DEF_SUB_PAGE_VALUE)
        /**
         * These companion fields outlive any fragment instance and are shared by all of them.
         */
        private var webView: WebView? = null
        private var webViewClient: UnifiedWebViewClient? = null
        private var onBackPressedCallback: OnBackPressedCallback? = null

        fun create() = Builder().build()

        /**
         * Creates the WebView only on first call with a context; without a context it returns the
         * current one, which may be null.
         */
        fun getWebView(context: Context? = null): WebView? {
            if (webView == null && context != null) {
                webView = NestedWebView(MutableContextWrapper(context))
            }
            return webView
        }

        fun resetWebView(context: Context) {
            // Destroys the old WebView before replacing it; its client field is left in place
            // until initWebView sets a new one.
            webView?.destroy()
            webView = NestedWebView(MutableContextWrapper(context))
        }
    }

    /**
     * Supplies the concrete fragment to the HeaderFragment builder that create() uses.
     */
    class Builder : HeaderFragment.Builder<SportsWrapperFragment>() {
        override fun createFragment(): SportsWrapperFragment {
            return SportsWrapperFragment()
        }
    }
}
