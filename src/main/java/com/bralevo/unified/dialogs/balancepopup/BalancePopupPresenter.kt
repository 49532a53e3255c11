/*
 * Drives the balance popup. onViewCreated starts one collector of the user state stream on the
 * given scope, and onViewDestroyed cancels it. Each emitted state triggers a fresh server fetch
 * before the view is updated. navigateToKRiseShop launches a separate lookup of the shop URL.
 */
package com.bralevo.unified.dialogs.balancepopup

import com.bralevo.unified.commons.model.Balance
import com.bralevo.unified.utils.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * While the popup is shown, each user state gets its balances from the server: the Kingdom Rise
 * coins get their own row, the others are the state's split balances. A logout closes the popup.
 */
class BalancePopupPresenter(
    private val view: BalancePopupContract.View,
    private val model: BalancePopupModel,
    private val navigator: BalancePopupContract.Navigator,
    private val scope: CoroutineScope
) : BalancePopupContract.Presenter {

    private var job: Job? = null

    override fun onViewCreated() {
        // Cancelling first keeps a repeated onViewCreated from leaving two collectors updating the
        // same view.
        job?.cancel()
        job = scope.launch {
            model.userStateFlow.collect { userState ->
                if (!userState.isLoggedIn) return@collect view.dismissView()
                // A failed fetch is logged and treated as no balances, so the view still shows the
                // state with an empty split list and the collector keeps running.
                val balances = try {
                    model.getBalances()
                } catch (e: Exception) {
                    Logger.e(TAG, "no balances", e)
                    emptyList()
                }
                // Example: balances A and B of other types and K of type KINGDOM_RISE give split
                // [A, B] and kingdomRise [K]; only the first KINGDOM_RISE entry is shown.
                val (kingdomRise, split) = balances.partition { it.balanceType == Balance.KINGDOM_RISE }
                userState.splitBalances = split
                view.showUserBalance(userState)
                kingdomRise.firstOrNull()?.let(view::showKingdomRiseView)
            }
        }
    }

    override fun onViewDestroyed() {
        job?.cancel()
        job = null
    }

    override fun navigateToKRiseShop() {
        scope.launch {
            try {
                navigator.openUrlInWebView(model.getKingdomRiseShopUrl(), true)
            } catch (e: Exception) {
                Logger.e(TAG, "no Kingdom Rise shop", e)
            }
        }
    }

    private companion object {
        const val TAG = "BalancePopupPresenter"
    }
}
