/*
 * Declares what an external page's host must offer. It needs the header's and
 * ExternalPageNavigator's navigation, closing the screen, handling non-web schemes and reporting
 * redirect mode; the other four calls are optional.
 */
package com.bralevo.unified.externalpage

import android.os.Bundle
import com.bralevo.unified.commons.webkit.ExternalPageNavigator
import com.bralevo.unified.header.HeaderContract

interface ExternalPageContract {

    interface Navigator : HeaderContract.Navigator, ExternalPageNavigator {
        fun onCloseScreen()
        /**
         * ExternalPageFragment sends here each link whose URL does not start with "http".
         */
        fun handleWebViewScheme(url: String)
        fun isRedirectMode(): Boolean

        /**
         * Default bodies do nothing, so a host without these screens may leave them out.
         */
        fun launchApp(checkMaintenancePage: Boolean) {}
        fun showSearch() {}
        fun showAutoLogin(
            username: String?,
            password: String?,
            temptoken: String?,
            externalToken: String?,
            extras: Bundle?,
            addToBackStack: Boolean
        ) {}
        fun navigateToForceUpdateScreen() {}
    }
}
