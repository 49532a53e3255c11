/*
 * Declares the three roles of a screen that shows web content in a WebView alongside a menu: the
 * view owns the WebView and its progress and error states, the presenter receives page-loading
 * callbacks and menu actions, and the navigator carries out screen changes. Navigator extends the
 * shared navigator and menu-action handler, and Presenter builds on the header presenter.
 */
package com.bralevo.unified.sportswrapper

import android.os.Bundle
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.common.IMenuActionHandler
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IView

object SportsWrapperContract {
    interface Navigator : ICommonNavigator, IMenuActionHandler {
        fun handleWebViewScheme(url: String)
        /**
         * This empty default body, like those of showAutoLogin, navigateToForceUpdateScreen and
         * showSearch, lets implementers override only the navigation targets they support.
         */
        fun launchApp(checkMaintenancePage: Boolean) {
        }

        fun showAutoLogin(
            username: String?,
            password: String?,
            temptoken: String?,
            externalToken: String?,
            extras: Bundle?,
            addToBackStack: Boolean
        ) {
        }

        fun navigateToForceUpdateScreen() {
        }

        fun showSearch() {
        }
    }

    interface Presenter : HeaderContract.Presenter {
        fun onPageStarted(url: String)
        fun onPageFinished()
        fun onPageTimeout()
        fun handleMenuAction(menuItemStyle: MenuItemWrapperStyle)
        fun shouldOverrideUrlLoading(url: String): Boolean
    }

    interface View : IView {
        fun initWebView()
        val currentUrl: String
        fun loadUrl(url: String)
        /**
         * The default just calls loadUrl, so setUrl and loadUrl behave the same unless an
         * implementer overrides setUrl.
         */
        fun setUrl(url: String) = loadUrl(url)
        fun showProgress()
        fun hideProgress()
        fun refreshPage()
        fun resetWebView()
        fun executeJs(js: String)
        fun scrollContentUp()
        fun showError()
        fun isWebViewWithUrl(): Boolean
        /**
         * This is a suspend function, so it can only be called from a coroutine or from another
         * suspend function.
         */
        suspend fun runGeoComplyFlow()
    }
}
