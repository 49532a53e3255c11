package com.bralevo.unified.commons.model

import com.bralevo.system.common.types.galaxy.OGPMoneyInfo
import com.bralevo.unified.commons.balancescope.BalanceScope
import java.util.Locale

/** The user as the screens show it: nobody ([Default]) or a logged-in player with a balance. */
sealed class UserState {
    abstract val isLoggedIn: Boolean
    open val username: String? get() = null

    object Default : UserState() {
        override val isLoggedIn get() = false
    }

    data class LoggedIn(override val username: String?, val balance: OGPMoneyInfo?) : UserState() {
        override val isLoggedIn get() = true
    }

    /** Logged in with money on the account. */
    val withDeposit: Boolean get() = ((this as? LoggedIn)?.balance?.amount ?: 0L) > 0L

    /** The balance as the header's balance button shows it, e.g. "12.50 EUR"; the player has one balance for every scope. */
    fun getFormattedButtonBalance(scope: BalanceScope): String? = (this as? LoggedIn)?.balance?.let {
        String.format(Locale.getDefault(), "%,.2f %s", (it.amount ?: 0L) / 100.0, it.currencyCode ?: "").trim()
    }

    /** The balance split by type (real, bonus...), as the balance popup last got it from the server. */
    var splitBalances: List<Balance> = emptyList()

    /** The balance as the balance popup's header shows it: the same as the balance button's. */
    fun getFormattedPopUpBalance(scope: BalanceScope): String? = getFormattedButtonBalance(scope)
}
