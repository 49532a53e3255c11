/*
 * Declares the submenu screen's parts. The presenter reacts to item toggles and clicks, the view
 * shows the title and items and can refresh or scroll them, and the navigator adds navigation
 * hooks to the common navigator and menu action handler.
 */
package com.bralevo.unified.submenu

import android.content.Context
import android.os.Bundle
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.common.IMenuActionHandler
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.ui.IView

class SubmenuContract {

    interface Presenter : HeaderContract.Presenter {
        fun onItemChanged(item: SubmenuItem, isChecked: Boolean)
        fun onItemClick(item: SubmenuItem)
    }

    interface View: IView {
        val viewContext: Context
        fun showTitle(title: String?)
        fun scrollContentUp()
        fun showItems(itemList: List<SubmenuItem>)
        fun updateItems()
        fun showFingerprintEnabledDialog()
    }

    interface Navigator: ICommonNavigator, IMenuActionHandler {
        /**
         * The defaults are empty, so an implementer overrides only the hooks it uses.
         */
        fun showSearch() {}
        fun launchApp(checkMaintenancePage: Boolean) {}
        fun navigateToForceUpdateScreen() {}
        fun showAutoLogin(username: String?, password: String?, temptoken: String?, externalToken: String?, extras: Bundle?, addToBackStack: Boolean) {}
    }
}
