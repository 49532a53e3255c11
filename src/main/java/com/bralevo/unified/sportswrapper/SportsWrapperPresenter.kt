/*
 * Drives a web view that shows the sports betting page and turns lifecycle and page events into
 * URL loads, progress display and navigation. A shared flag, isFirstLaunch, is set to true
 * whenever the logged-in state changes. While it is true, a collector started in onResume runs the
 * location check and loads the base URL. onPageFinished clears the flag. A second collector loads
 * sub-pages pushed through the fragment's subPage flow, and onPause cancels both collectors.
 * onStart registers web commands for logout and deposit, and shouldOverrideUrlLoading decides
 * which navigations the presenter handles itself.
 */
package com.bralevo.unified.sportswrapper

import android.text.TextUtils
import androidx.lifecycle.LifecycleCoroutineScope
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.features.geocomply.GeoComplyRequestCancelledException
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.common.IMenuActionHandler
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.commons.webkit.Htcmd
import com.bralevo.unified.commons.webkit.HtcmdCommandHandler
import com.bralevo.unified.commons.webkit.UnifiedWebViewClient
import com.bralevo.unified.header.HeaderPresenter
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.corouatines.ioScopeNonCancelable
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SportsWrapperPresenter(
    val middleLayer: MiddleLayer,
    view: SportsWrapperContract.View,
    navigator: SportsWrapperContract.Navigator,
    private val webViewClient: () -> UnifiedWebViewClient?,
    private val uiScope: LifecycleCoroutineScope
) :
    HeaderPresenter<SportsWrapperContract.View, SportsWrapperContract.Navigator>(
        view,
        navigator
    ), SportsWrapperContract.Presenter {

    companion object {
        const val SPORTS_BET_BASE_URL = "sports_wrapper"

        /**
         * Companion state, so it is shared by every presenter instance. Once set, nothing here
         * resets it, so the login-state subscription is created at most once.
         */
        var job: Job? = null

        /**
         * True means the base page has to be loaded again with progress shown. Starts true so the
         * first resume loads it.
         */
        var isFirstLaunch: MutableStateFlow<Boolean> = MutableStateFlow(true)

        fun subscribe(middleLayer: MiddleLayer) {
            if (job == null) {
                // Runs in a non-cancelable IO scope, so it outlives any single presenter. Example:
                // logged out then logged in gives false then true; the second value passes
                // distinctUntilChanged and sets the flag to true, which makes the firstLaunch
                // collector reload the base URL.
                job = middleLayer.userService.userStateFlow
                    .map { state -> state is UserState.LoggedIn }
                    .distinctUntilChanged()
                    .map { isFirstLaunch.value = true }
                    .flowOn(Dispatchers.IO)
                    .onEach {}
                    .onCompletion {}
                    .catch { error ->
                        withContext(Dispatchers.Main) {
                            Logger.printStackTrace(SportsWrapperPresenter::class, error)
                        }
                    }
                    .launchIn(ioScopeNonCancelable)
            }
        }
    }

    // The collectors onResume starts; onPause cancels them, so each resume has one of each
    private var subPageJob: Job? = null
    private var firstLaunchJob: Job? = null

    override fun headerClicked() {
        view.scrollContentUp()
    }

    override fun onPause() {
        // Cancelling here keeps the next onResume from stacking duplicate collectors on the same
        // flows.
        subPageJob?.cancel()
        firstLaunchJob?.cancel()
        view.hideProgress()
    }

    override fun onResume() {
        // Safe to call on every resume because of the null check on job.
        subscribe(middleLayer)
        // Progress is shown only until a base page load finishes.
        if (isFirstLaunch.value) {
            view.showProgress()
        }
        // The URL is resolved on IO and applied on Main. Empty sub-page values are dropped, so
        // clearing the sub-page does not reload.
        subPageJob = SportsWrapperFragment.subPage
            .filter { it.isNotEmpty() && it != "" }
            .map { getUrl(it) }
            .flowOn(Dispatchers.IO)
            .onEach { url ->
                withContext(Dispatchers.Main) {
                    view.setUrl(url)
                }
            }
            .onCompletion {}
            .catch { error ->
                withContext(Dispatchers.Main) {
                    Logger.printStackTrace(SportsWrapperPresenter::class, error)
                }
            }
            .launchIn(uiScope)

        // While the value is true, this collector loads the base URL with no sub-page, once the
        // location check has passed; a refused check goes back to the main screen.
        firstLaunchJob = isFirstLaunch
            .filter { it }
            .onEach { view.runGeoComplyFlow() }
            .map { getUrl("") }
            .flowOn(Dispatchers.IO)
            .onEach { url ->
                withContext(Dispatchers.Main) {
                    view.setUrl(url)
                }
            }
            .onCompletion {}
            .catch {
                // catch ends the flow, so after any failure the base URL is not loaded again until
                // the next onResume. Only a cancelled location check leaves the screen.
                withContext(Dispatchers.Main) {
                    view.hideProgress()
                    if (it is GeoComplyRequestCancelledException) navigator?.goToMainScreen()
                }
            }
            .launchIn(uiScope)
    }

    // Base sports URL, with the sub-page URL appended when one is given
    suspend fun getUrl(subPage: String): String {
        // Plain concatenation with no separator: base "B" and sub-page "S" give "BS", and a blank
        // sub-page gives "B".
        var url = middleLayer.getUrls.getUrl(SPORTS_BET_BASE_URL)
        val uri = if (subPage.isNotBlank()) {
            middleLayer.getUrls.getUrl(subPage)
        } else {
            null
        }

        uri?.let {
            url = url + it
        }
        return url
    }

    override fun onStart() {
        // The client supplier may return null, and then no handler is registered.
        webViewClient()?.registerHtcmdCommandHandler("logout", object : HtcmdCommandHandler {
            override fun onCommand(command: Htcmd) {
                uiScope.launch {
                    // The fresh Job detaches the logout from uiScope's job, so cancelling uiScope
                    // does not cancel a logout that is already running.
                    withContext(Dispatchers.IO + Job()) {
                        try {
                            middleLayer.logout()
                        } catch (e: Throwable) {
                            Logger.printStackTrace(SportsWrapperPresenter::class, e)
                        }
                    }

                    // Reached after the logout finishes, even when it threw, because the failure
                    // is caught and only logged.
                    view.logout()
                }
            }
        })
        webViewClient()?.registerHtcmdCommandHandler("openDeposit", object : HtcmdCommandHandler {
            override fun onCommand(command: Htcmd) {
                navigator?.showDeposit()
            }
        })
    }

    override fun shouldOverrideUrlLoading(url: String): Boolean {
        val urlsConfig = middleLayer.repository.urlsConfig
        // A missing key yields an empty string, which makes the redirect check below false.
        val sessionDropDownRedirect = if (urlsConfig.containsKey("session_drop_down_redirect")) {
            urlsConfig["session_drop_down_redirect"]
        } else ""
        val contactUrlRegex = Regex("(tel:|sms:|smsto:|mms:|mmsto:|mailto:).*")
        // matches needs the whole URL to fit, so only URLs that begin with one of these schemes
        // qualify. Returning true keeps the web view from loading them.
        return if (contactUrlRegex.matches(url)) {
            navigator!!.handleWebViewScheme(url)
            true
        } else {
            if (!TextUtils.isEmpty(sessionDropDownRedirect) && url.contains(sessionDropDownRedirect!!)) {
                // Cookies are cleared at once. The logout runs in the background, and navigation
                // to the main screen does not wait for it.
                middleLayer.cookies.clear()
                uiScope.launch {
                    withContext(Dispatchers.IO + Job()) {
                        try {
                            middleLayer.logout()
                        } catch (e: Throwable) {
                            Logger.printStackTrace(SportsWrapperPresenter::class, e)
                        }
                    }

                }
                navigator!!.goToMainScreen()
                true
            } else {
                // Returns true, which blocks the load, for these schemes. Any other URL returns
                // false and loads normally.
                val blockedUrlRegex = Regex("(wvjbscheme:|file:).*")
                blockedUrlRegex.matches(url)
            }
        }
    }

    override fun onPageStarted(url: String) {
        // Once a base page has finished loading, later page starts show no progress.
        if (isFirstLaunch.value) {
            view.showProgress()
        }
    }

    override fun onPageFinished() {
        // Clearing the flag stops the firstLaunch collector from reloading until the login state
        // changes again.
        isFirstLaunch.value = false
        view.hideProgress()
    }

    /**
     * The flag stays true, so the next resume tries the base load again.
     */
    override fun onPageTimeout() {
        view.hideProgress()
    }

    override fun handleMenuAction(menuItemStyle: MenuItemWrapperStyle) {
        // For a hash action the item's URL is appended to the base URL and loaded here. The item
        // is not forwarded to the navigator.
        if (menuItemStyle.menuItemAction == Action.EvaluateWindowLocationHash) {
            val url = menuItemStyle.actionData?.url
            if (url != null) {
                uiScope.launch(EmptyCoroutineContext) {
                    try {
                        val urlPart = getUrl(url)
                        view.setUrl(urlPart)
                    } catch (e: Throwable) {
                        Logger.printStackTrace(SportsWrapperPresenter::class, e)
                    }
                }
            }
            return
        }
        // The element id is copied into id before forwarding. If the navigator is not an
        // IMenuActionHandler, the action is dropped.
        menuItemStyle.id = menuItemStyle.elementId
        (navigator as? IMenuActionHandler)?.fireMenuAction(menuItemStyle)
    }
}
