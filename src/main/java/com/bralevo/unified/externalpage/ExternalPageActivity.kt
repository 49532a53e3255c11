/*
 * Hosts a single ExternalPageFragment whose page, header, zoom, deposit and navigation options
 * come from the launching intent's extras. The fragment is built only on first creation. The
 * activity also acts as the auto-login navigator, so login, registration and redirect requests
 * open as fragments inside it. A game launch requested from the page is not started here: it is
 * returned to the caller as an activity result. From the first onStart until the activity is
 * destroyed, it watches login events and closes itself when an event's state is not LoggedIn.
 */
package com.bralevo.unified.externalpage

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.core.app.ActivityCompat
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import com.bralevo.game.web.Html5HtcmdConfigUrlAdapter
import com.bralevo.middle.userservice.AfterLoginAction
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.IMSEngagementMessagesListener
import com.bralevo.unified.commons.IWindowSessionManager
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.ext.put
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.login.autologin.AutoLoginContract
import com.bralevo.unified.login.autologin.AutoLoginFragment
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.Utils
import com.bralevo.unified.view.TimeStatusBarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class ExternalPageActivity : BaseActivity(), AutoLoginContract.Navigator, IWindowSessionManager.BonusListener, IMSEngagementMessagesListener {
    /**
     * Returns the flag that onCreate reads from SHOW_BONUS_MESSAGES, where it defaults to true.
     * Until onCreate runs, the flag is still false.
     */
    override fun allowMessageProcessingWSM(canShowInGameBusyState: Boolean): Boolean = showBonusMessages
    private var showBonusMessages: Boolean = false
    private var skipVisibleToaster: Boolean = false
    /**
     * Holds the single login-event collector so that repeated onStart calls reuse it rather than
     * start another.
     */
    private var loginEventJob: Job? = null
    override fun skipMessageWSM(): Boolean = false

    override fun skipMessageProcessing(): Boolean = skipVisibleToaster

    companion object {
        /**
         * onCreate checks only for this action. Any other action, including
         * ACTION_EXTERNAL_PAGE_SAMPLE or none at all, takes the forSampleUrl branch.
         */
        const val ACTION_EXTERNAL_PAGE = "com.bralevo.unified.externalpage"
        const val ACTION_EXTERNAL_PAGE_SAMPLE = "com.bralevo.unified.externalpage.sample"

        /**
         * Keys for the intent extras that onCreate reads. Each boolean flag defaults to false
         * except SHOW_BONUS_MESSAGES, which defaults to true.
         */
        const val URL = "com.bralevo.unified.url"
        const val URL_ID = "com.bralevo.unified.url_id"
        const val ZOOM_SUPPORTED = "com.bralevo.unified.zoomSupported"
        const val SKIP_VISIBLE_TOASTER = "com.bralevo.unified.skipVisibleToaster"
        const val HIDE_HEADER = "com.bralevo.unified.hideHeader"
        const val HIDE_SUBHEADER = "com.bralevo.unified.hideSubheader"
        const val NO_DEPOSIT = "com.bralevo.unified.noDeposit"
        const val NO_NAVIGATION = "com.bralevo.unified.noNavigation"
        const val HIDE_TIME_STATUS_BAR = "com.bralevo.unified.view.TimeStatusBarView"
        const val SHOW_BONUS_MESSAGES = "com.bralevo.unified.showBonusMessages"
        const val OPEN_NEW_WINDOW_URLS_IN_EXTERNAL_BROWSER = "com.bralevo.unified.openNewWindowUrlsInExternalBrowser"
        const val USE_POST_MESSAGE_WRAPPER = "com.bralevo.unified.usePostMessageWrapper"
        /**
         * This key names a Bundle extra, which is handed to the fragment through withQuery.
         */
        const val QUERY_PARAMS_INTENT_KEY = "com.bralevo.unified.query.params"
    }

    @get:IdRes
    override val fragmentContainerId = R.id.content_layout

    @get:IdRes
    override val popupFragmentContainerId = R.id.popup_content_layout

    override fun onReconnectionDialogClose() {
        finish()
    }

    /**
     * Swaps the current fragment for an auto-login fragment built from the given credentials and
     * extras.
     */
    override fun showAutoLogin(username: String?, password: String?, temptoken: String?, externalToken: String?, extras: Bundle?, addToBackStack: Boolean) {
        replaceFragment(
            AutoLoginFragment.newInstance(username, password, temptoken, externalToken, extras)
        )
    }

    override fun showLogin(selectBottomNavigationItem: Boolean) {}
    override fun showStandardLogin(afterLoginAction: AfterLoginAction?, selectBottomNavigationItem: Boolean) {}
    override fun closeCurrentScreen() = finish()
    /**
     * Unlike closeCurrentScreen, this finishes only after any shared-element exit transition has
     * run.
     */
    override fun enqueueClosingCurrentScreen() = ActivityCompat.finishAfterTransition(this)
    /**
     * Short games open in-place in a back-enabled page. Other modes are handled
     * by Utils.openUrlWithMode.
     */
    override fun navigateToRedirectUrl(url: String) {
        // Inside openNative, the url is the value that Utils.openUrlWithMode passes in, which
        // shadows this method's parameter. That url is opened in a back-enabled fragment with
        // search turned off.
        Utils.openUrlWithMode(
            context = this,
            getUrls = middleLayer.getUrls,
            rawUrl = url,
            clientType = middleLayer.repository.licenseeSettings.clientType,
            openNative = { url, _ ->
                replaceFragment(
                    ExternalPageFragment.builderWithBack()
                        .withUrl(url)
                        .noSearch()
                        .build()
                )
            }
        )
    }

    override fun launchApp(checkMaintenancePage: Boolean) = startSplashScreen(checkMaintenancePage)
    override fun removeAutoLoginScreen(stayOnPageAfterLogin: Boolean) {}
    /**
     * Forces real mode before handing the parameters to runGameWithParams, which then closes the
     * activity.
     */
    override fun runGame(params: LaunchGameParams) {
        params.isRealMode = true
        runGameWithParams(params)
    }
    override fun runGameWithParams(gameParams: LaunchGameParams) {
        // The caller reads the launch parameters under "gameParamsResult". RESULT_OK replaces the
        // RESULT_CANCELED that onCreate set.
        val data = Intent().apply {
            putExtra("gameParamsResult", gameParams)
        }
        setResult(RESULT_OK, data)
        ActivityCompat.finishAfterTransition(this)
    }
    /** A game link on the page (htcmd:launchGame?gameId=…) launches the game through runGame. */
    override fun handleWebViewScheme(url: String) {
        val htcmd = Html5HtcmdConfigUrlAdapter(middleLayer.repository.commandMappingConfig.get()).toHtcmd(url)
        // A null htcmd or any command other than launchGame falls back to the base handling.
        if (htcmd?.command != "launchGame") return super.handleWebViewScheme(url)
        // Takes the text after "gameId=" up to the first '&'. For example,
        // "htcmd:launchGame?gameId=abc&x=1" gives "abc". If "gameId=" is absent, substringAfter
        // returns the whole url, so the id becomes everything before the first '&'.
        runGame(LaunchGameParams(url.substringAfter("gameId=").substringBefore('&'), null, true, emptyMap()))
    }
    override fun navigateToForceUpdateScreen() = startForceUpdateScreen()
    override fun goToMainScreen() = finish()
    /**
     * Delegates to the two-argument showDeposit with the localized deposit title.
     */
    override fun showDeposit() = showDeposit(UrlType.DEPOSIT, I18N.get("LOBBY_DEPOSIT_SCREEN_TITLE"))
    override fun showMenu() {}
    override fun showSearch(searchText: String?) {}
    override fun showRegistration(gameInfo: GameInfo?) {
        // Uses addFragment rather than replaceFragment, so the registration page is stacked over
        // the current page and not swapped in for it.
        Utils.openRegistrationWithMode(
            context = this,
            middleLayer = middleLayer,
            openNative = { url, _ ->
                addFragment(
                    ExternalPageFragment.builderWithBack()
                        .withTitle(I18N.get("LOBBY_REGISTRATION_SCREEN_TITLE"))
                        .withUrl(url)
                        .withGameInfo(gameInfo)
                        .noLoginButton()
                        .noSubHeader()
                        .noSearch()
                        .build()
                )
            }
        )
    }

    override fun showSuccessfulRegistrationMessage() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // The cast assumes activity_login contains a TimeStatusBarView with the id time_view.
        timeStatusBarView = findViewById<View>(R.id.time_view) as TimeStatusBarView
        showBonusMessages = intent.getBooleanExtra(SHOW_BONUS_MESSAGES, true)
        skipVisibleToaster = intent.getBooleanExtra(SKIP_VISIBLE_TOASTER, false)

        // After a recreation the restored fragment is kept, and the result set earlier stays in
        // place. Building again here would replace the page the user was on.
        if (savedInstanceState == null) {
            // This is the default result, so closing the page any other way reports a cancel. Only
            // runGameWithParams overrides it.
            setResult(RESULT_CANCELED)
            val title = intent.getStringExtra(Intent.EXTRA_TITLE)
            val url = intent.getStringExtra(URL)
            val urlId = intent.getStringExtra(URL_ID)
            val hideHeader = intent.getBooleanExtra(HIDE_HEADER, false)
            val hideSubheader = intent.getBooleanExtra(HIDE_SUBHEADER, false)
            val noDeposit = intent.getBooleanExtra(NO_DEPOSIT, false)
            val zoomSupported = intent.getBooleanExtra(ZOOM_SUPPORTED, false)
            val hideTimeStatusBar = intent.getBooleanExtra(HIDE_TIME_STATUS_BAR, false)
            val openNewWindowUrlsInExternalBrowser: Boolean = intent.getBooleanExtra(OPEN_NEW_WINDOW_URLS_IN_EXTERNAL_BROWSER, false)
            val usePostMessageWrapper = intent.getBooleanExtra(USE_POST_MESSAGE_WRAPPER, false)
            val queryParameters = intent.getBundleExtra(QUERY_PARAMS_INTENT_KEY)
            when(intent.action) {
                ACTION_EXTERNAL_PAGE -> {
                    // The NO_NAVIGATION flag goes to the builder here and is written again into
                    // the fragment's arguments after build.
                    val builder = ExternalPageFragment.builder(intent.getBooleanExtra(NO_NAVIGATION, false))
                        .withTitle(title)
                        .withUrlId(urlId)
                        .withUrl(url)
                        .hideSearch()
                        .hiddenTimeStatusBar(hideTimeStatusBar)
                        .withQuery(queryParameters)
                        .withPostMessageWrapper(usePostMessageWrapper)
                        .openNewWindowUrlInExternalBrowser(openNewWindowUrlsInExternalBrowser)
                        .noDepositButton(noDeposit)
                    // The header, subheader and zoom options are applied only when their flag is
                    // true. A false flag leaves the builder's default.
                    if (hideHeader) {
                        builder.noHeader()
                    }
                    if (hideSubheader) {
                        builder.noSubHeader()
                    }
                    if (zoomSupported) {
                        builder.withZoom()
                    }
                    val fragment = builder.build()
                    // Writes the flag only if build left the fragment with arguments. With null
                    // arguments the call is skipped.
                    fragment.arguments?.put(NO_NAVIGATION, intent.getBooleanExtra(NO_NAVIGATION, false))
                    replaceFragment(fragment)
                }
                else -> replaceFragment(ExternalPageFragment.forSampleUrl(title, url, hideTimeStatusBar, usePostMessageWrapper))
            }
        }

        // Once the view is hidden, the field is cleared so it no longer references it. A recreated
        // activity hides its new view too.
        if (intent.getBooleanExtra(HIDE_TIME_STATUS_BAR, false)) {
            timeStatusBarView!!.isGone = true
            timeStatusBarView = null
        }
    }

    override fun onStart() {
        super.onStart()
        // Upstream work runs on IO, while onEach runs on lifecycleScope's dispatcher. catch comes
        // after onEach, so errors thrown by finish() are logged too. A Throwable that is not an
        // Exception is logged with null. One collector is started, at the first start, and lasts
        // until destroy, so a logout while stopped still closes the page.
        loginEventJob = loginEventJob ?: middleLayer.userService.loginEventFlow
            .flowOn(Dispatchers.IO)
            .onEach { loginEvent ->
                if (loginEvent.loginState != LoginState.LoggedIn) {
                    // This runs for every event whose state differs from LoggedIn, not just a
                    // logout, and it closes the page.
                    finish()
                }
            }
            .onCompletion {  }
            .catch { Logger.e(javaClass.simpleName, "getLoginEventFlow error", it as? Exception) }
            .launchIn(lifecycleScope)
    }
}
