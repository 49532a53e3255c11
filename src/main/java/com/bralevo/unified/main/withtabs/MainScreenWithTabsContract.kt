/*
 * Declares the contract for the tabbed main screen. The presenter, which extends the header
 * presenter, handles init and home or category clicks and drives the View's category, search, home
 * and scroll calls. The Navigator gives its routes empty default bodies, so an implementer
 * overrides only the ones it uses.
 */
package com.bralevo.unified.main.withtabs

import android.os.Bundle
import com.bralevo.middle.model.Category
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IView

class MainScreenWithTabsContract {

    interface View : IView {
        fun showCategories(categories: List<Category>)

        fun showCategory(category: Category)

        fun isSearchShownInHeader(): Boolean

        fun showSearch()

        fun hideSearch()

        fun showHome()

        fun scrollToTop()
    }

    interface Presenter : HeaderContract.Presenter {
        fun init()

        fun homeClicked()

        fun categoryClicked(category: Category)
    }

    interface Navigator : HeaderContract.Navigator {

        /**
         * Unless it is overridden, this call does nothing.
         */
        fun launchApp(checkMaintenancePage: Boolean) {

        }

        /**
         * Every argument except addToBackStack may be null.
         */
        fun showAutoLogin(username: String?, password: String?, temptoken: String?, externalToken: String?, extras: Bundle?, addToBackStack: Boolean) {

        }

        /**
         * Like the other Navigator defaults, this does nothing unless it is overridden.
         */
        fun navigateToForceUpdateScreen() {

        }

        fun showSearch() {

        }
    }
}
