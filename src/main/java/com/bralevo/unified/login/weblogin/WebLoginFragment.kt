/*
 * A login screen that fetches the login page URL from the middle layer and loads it into a WebView
 * created in code. The WebViewClient catches the page's navigation to a "lobby" scheme URL, keeps
 * any redirectUrl and hands the user name and temp token to the presenter. Failures, whether in
 * fetching the URL or in the login, show a retry panel whose button fetches and loads the page
 * again. close goes to the kept redirect URL if there is one, and otherwise does what the base
 * class does.
 */
package com.bralevo.unified.login.weblogin

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.databinding.FragmentWebLoginBinding
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.login.BaseLoginFragment
import com.bralevo.unified.login.BaseLoginModel
import com.bralevo.unified.login.LoginPresenter
import com.bralevo.unified.login.fingerprint.FingerprintHelper
import com.bralevo.unified.login.loginpopups.LoginPopupsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The licensee's login page (URL id "login") in a WebView. The page ends by opening
 * lobby://login?userName=..&tempToken=..[&redirectUrl=..]: the app logs in with that one-time
 * token and, once logged in, opens the redirect URL if the page gave one.
 */
class WebLoginFragment : BaseLoginFragment<LoginPresenter, BaseLoginContract.LandingPageNavigator>() {

    private lateinit var binding: FragmentWebLoginBinding
    /**
     * Set only by the scheme callback; null means the page gave no redirect.
     */
    private var redirectUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same one-time subscription as the native form.
        presenter!!.subscribeToLoginEvents()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWebLoginBinding.inflate(inflater, container, false)
        // A new WebView is made for each view, so a rebuilt view loads the page again from the
        // start.
        val webView = WebView(inflater.context)
        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                val uri = Uri.parse(url)
                if (uri.scheme != LOGIN_SCHEME) return false
                // Overwritten on every lobby URL, so a later URL without the parameter sets it
                // back to null.
                redirectUrl = uri.getQueryParameter("redirectUrl")
                // A missing user name or token becomes "" rather than null.
                presenter!!.doLoginByTempToken(uri.getQueryParameter("userName").orEmpty(), uri.getQueryParameter("tempToken").orEmpty(), emptyMap())
                // Returning true stops the WebView from trying to load the lobby URL itself.
                return true
            }
        }
        binding.loginWebViewContainer.addView(webView)
        // Back and forward move through the WebView's own history.
        binding.externalNavigationBack.setOnClickListener { webView.goBack() }
        binding.externalNavigationForward.setOnClickListener { webView.goForward() }
        binding.retry.text = I18N["LOBBY_BUTTON_RETRY"]
        // Retry reuses the same WebView, which only fetches and loads the URL again.
        binding.retry.setOnClickListener { loadLoginPage(webView) }
        loadLoginPage(webView)
        return binding.root
    }

    private fun loadLoginPage(webView: WebView) {
        // Hidden before each attempt, so it shows again only if this attempt fails or a later
        // error arrives.
        binding.retryContainer.visibility = View.GONE
        lifecycleScope.launch {
            try {
                // The URL lookup runs on the IO dispatcher. loadUrl then runs back on the main
                // thread, where the WebView must be used.
                webView.loadUrl(withContext(Dispatchers.IO) { middle.getUrls.getUrl(UrlType.LOGIN.id) })
            } catch (e: Exception) {
                // A failed lookup shows the connection message on the retry panel through
                // showError.
                showError(I18N["LOBBY_RECONNECTION_CANNOT_CONNECT"])
            }
        }
    }

    override fun createPresenter(
        savedInstanceState: Bundle?,
        gameInfo: GameInfo?,
        menuItemStyle: MenuItemWrapperStyle?,
        analyticsParams: Map<String, String>?,
        fingerprintModel: FingerprintHelper.Model,
        loginPopupsManager: LoginPopupsManager
    ): LoginPresenter {
        val model = BaseLoginModel(requireContext(), gameInfo, action, menuItemStyle, analyticsParams)
        // The helper uses this fragment as its view and is also kept in the base class's
        // fingerprintHelper.
        val helper = FingerprintHelper(fingerprintModel, this, middle.fingerprintLogin).also { fingerprintHelper = it }
        // The fragment's lifecycleScope cancels the presenter's coroutines in it when the fragment
        // is destroyed.
        return LoginPresenter(this, navigator, model, middle, helper, lifecycleScope)
    }

    /** Logged in: to the page's redirect URL when it gave one, else the usual way. */
    override fun close() {
        // A redirect URL replaces the base close entirely. The activity is asked to navigate there
        // instead.
        redirectUrl?.let { (requireActivity() as BaseActivity).navigateToRedirectUrl(it) } ?: super.close()
    }

    override fun setProgressIndicator(isVisible: Boolean) {
        super.setProgressIndicator(isVisible)
        // The overlay covers the page while progress shows, and the page stays loaded underneath.
        binding.webLoginLoadingView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /** The page cannot be shown or its login failed: the message and a retry that loads the page again. */
    override fun showError(message: String) {
        binding.retryText.text = message
        binding.retryContainer.visibility = View.VISIBLE
    }

    /**
     * Both kinds of error use the retry panel.
     */
    override fun showLocalError(message: String) = showError(message)

    /** The password is typed into the page, which the retry loads afresh. */
    override fun clearPassword() = Unit

    /**
     * The page scrolls itself, so there is nothing to reset.
     */
    override fun scrollContentUp() = Unit

    class Builder : BaseLoginFragment.Builder<WebLoginFragment>() {
        override fun createFragment() = WebLoginFragment()
        /**
         * The overrides return this Builder itself, so chained calls keep the WebLoginFragment
         * type until build.
         */
        override fun noLoginButton() = apply { super.noLoginButton() }
        override fun noSearch() = apply { super.noSearch() }
    }

    companion object {
        /**
         * The scheme the login page navigates to when it hands over its token. It is compared with
         * the parsed URI's scheme.
         */
        const val LOGIN_SCHEME = "lobby"
    }
}
