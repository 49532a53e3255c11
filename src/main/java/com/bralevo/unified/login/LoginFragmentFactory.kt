/*
 * Picks between the web and native login screens and configures the chosen builder from an
 * after-login action. isWebLogin decides the screen type, and builder creates the matching builder
 * with common flags. buildAfterLoginAction turns raw navigation inputs into an AfterLoginAction,
 * which newInstance then applies to the builder before building the fragment. The web check may
 * block the calling thread on a URL cache lookup, so a call to builder or newInstance can wait on
 * it.
 */
package com.bralevo.unified.login

import com.bralevo.middle.data.Repository
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.userservice.AfterLoginAction
import com.bralevo.middle.userservice.LaunchGame
import com.bralevo.middle.userservice.MenuItemAction
import com.bralevo.middle.userservice.None
import com.bralevo.middle.userservice.OpenAccount
import com.bralevo.middle.userservice.OpenDeposit
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.login.nativelogin.LoginFragment
import com.bralevo.unified.login.weblogin.WebLoginFragment
import kotlinx.coroutines.runBlocking

object LoginFragmentFactory {

    fun newInstance(
        repository: Repository,
        getUrls: GetUrls,
        selectBottomNavigationItem: Boolean = false,
        action: AfterLoginAction?,
        exitAction: Action?
    ): BaseLoginFragment<*, *> {
        // The builder is created with extraButtons false, so the back button and menu are not
        // blocked here; the web builder already carries noLoginButton and noSearch.
        when (val builder =
            builder(repository, getUrls)) {
            is WebLoginFragment.Builder -> {
                // These calls change the builder in place; their return values are not used, and
                // build reads the accumulated state.
                builder.withSelectBottomNavigationItem(selectBottomNavigationItem)
                builder.withExitAction(exitAction)
                builder.withAfterLoginAction(action)
                builder.withBack()
                builder.noSearch()
                // A null action falls to the else branch and builds with only the common flags set
                // above.
                return when (action) {
                    is LaunchGame -> {
                        builder.withGameInfo(action.gameInfo)
                        builder.withAnalyticsParams(action.analyticParams)
                        builder.build()
                    }
                    is OpenAccount -> {
                        builder.showMyAccount()
                        builder.withMenu()
                        // A null menuItemId skips withMenuItem, so only the account screen and the
                        // menu are requested.
                        action.menuItemId?.let {
                            builder.withMenuItem(it)
                        }
                        builder.build()
                    }
                    // OpenDeposit is matched by equality rather than with is, since it is used as
                    // a single object value.
                    OpenDeposit -> {
                        builder.showCashier()
                        builder.withMenu()
                        builder.build()
                    }
                    is MenuItemAction -> {
                        builder.withMenuItem(action.menuItemId)
                        // withMenuItem is applied either way; the menu is added only when the
                        // action asks for it.
                        if (action.withMenu) {
                            builder.withMenu()
                        }
                        builder.build()
                    }
                    else ->
                        builder.build()

                }
            }
            is LoginFragment.Builder -> {
                // Same configuration as the web branch; noSearch matters here because builder adds
                // it to the native builder only when extraButtons is true.
                builder.withSelectBottomNavigationItem(selectBottomNavigationItem)
                builder.withExitAction(exitAction)
                builder.withAfterLoginAction(action)
                builder.withBack()
                builder.noSearch()
                return when (action) {
                    is LaunchGame -> {
                        builder.withGameInfo(action.gameInfo)
                        builder.withAnalyticsParams(action.analyticParams)
                        builder.build()
                    }
                    is OpenAccount -> {
                        builder.showMyAccount()
                        builder.withMenu()
                        action.menuItemId?.let {
                            builder.withMenuItem(it)
                        }
                        builder.build()
                    }
                    OpenDeposit -> {
                        builder.showCashier()
                        builder.withMenu()
                        builder.build()
                    }
                    is MenuItemAction -> {
                        builder.withMenuItem(action.menuItemId)
                        if (action.withMenu) {
                            builder.withMenu()
                        }
                        builder.build()
                    }
                    else ->
                        builder.build()

                }
            }
            else -> return builder.build()
        }
    }

    fun builder(
        repository: Repository,
        getUrls: GetUrls,
        extraButtons: Boolean = false
    ): BaseLoginFragment.Builder<out BaseLoginFragment<out BaseLoginContract.Presenter, BaseLoginContract.LandingPageNavigator>> {
        return if (isWebLogin(repository, getUrls)) {
            WebLoginFragment.Builder().noLoginButton().noSearch().also {
                // With extraButtons true, the back button and the menu are blocked; the native
                // builder also gets noSearch, which the web builder always has.
                if (extraButtons) {
                    it.blockBackButton()
                    it.blockMenu()
                }
            }
        } else {
            LoginFragment.Builder().noLoginButton().also {
                if (extraButtons) {
                    it.noSearch()
                    it.blockBackButton()
                    it.blockMenu()
                }
            }
        }
    }

    fun buildAfterLoginAction(
        action: Action?,
        gameInfo: GameInfo?,
        menuItemStyle: MenuItemWrapperStyle?,
        analyticsParams: Map<String, String>?
    ): AfterLoginAction {
        // Checks run in a fixed order, so a game wins over any action: gameInfo set with action
        // OpenCashier still gives LaunchGame. A null analyticsParams becomes an empty map.
        return if (gameInfo != null) {
            LaunchGame(gameInfo, analyticsParams.orEmpty())
        } else if (action == Action.OpenAccount) {
            // The style id is optional, so OpenAccount may carry null.
            OpenAccount(menuItemStyle?.id)
        } else if (action == Action.OpenCashier) {
            OpenDeposit
        } else {
            // With no game and an action other than account or cashier, a style id yields
            // MenuItemAction; with no id the result is None.
            menuItemStyle?.id?.let { id ->
                MenuItemAction(id)
            } ?: None
        }
    }

    // Web login is used when enabled in licensee settings or when a login URL is cached for the installer referrer
    fun isWebLogin(repository: Repository, getUrls: GetUrls): Boolean {
        val installerConfig = repository.installerConfig
        val installerConfigData = installerConfig?.data
        // A referrer counts only when the config, its data and a non-empty cRefferer all exist;
        // otherwise the URL cache is never read.
        val hasDomain = installerConfig != null && installerConfigData != null && installerConfigData.cRefferer.isNullOrEmpty().not()
        val hasLoginUrl = if (hasDomain) {
            // runBlocking holds the caller's thread until the cache lookup returns, so a call from
            // the main thread waits on that lookup.
            val loginUrl = runBlocking { getUrls.getUrlFromCache(UrlType.LOGIN.id) }
            loginUrl.isNullOrEmpty().not()
        } else {
            false
        }
        // Equivalent to isWebLoginEnabled || hasLoginUrl: with web login disabled but a non-empty
        // cached login URL, the result is still true.
        return !(!repository.licenseeSettings.isWebLoginEnabled && !hasLoginUrl)
    }
}
