/*
 * Splits the balance popup into a View that shows the user's balances and the KINGDOM_RISE
 * balance, a Navigator that opens pages in a web view, and a Presenter driven by the view's
 * lifecycle and the shop tap.
 */
package com.bralevo.unified.dialogs.balancepopup

import com.bralevo.unified.commons.model.Balance
import com.bralevo.unified.commons.model.UserState

interface BalancePopupContract {
    interface View {
        fun showUserBalance(userState: UserState)
        fun showKingdomRiseView(krise: Balance)
        fun dismissView()
    }

    interface Navigator {
        fun openUrlInWebView(url: String, noHeader: Boolean)
    }

    interface Presenter {
        fun navigateToKRiseShop()
        fun onViewCreated()
        fun onViewDestroyed()
    }
}
