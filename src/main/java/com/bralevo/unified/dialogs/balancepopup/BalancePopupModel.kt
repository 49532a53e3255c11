/*
 * Gives the balance popup its data from the middle layer. It passes through the user state stream,
 * fetches the balances through an API call typed by its response and error classes, and looks up
 * the shop URL under the KINGDOM_RISE_SHOP key.
 */
package com.bralevo.unified.dialogs.balancepopup

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.commons.model.Balance
import com.bralevo.unified.commons.model.UserState
import kotlinx.coroutines.flow.Flow

/** Asks the gateway for the player's balances by type. */
class GetBalancesRequest
class GetBalancesResponse(val balances: List<Balance>)
class GetBalancesErrorResponse(val errorCode: Int, val errorMessage: String?)

class BalancePopupModel(private val middle: MiddleLayer) {

    val userStateFlow: Flow<UserState> get() = middle.userService.userStateFlow

    /** The player's balances by type (real, bonus, ...) from the server. */
    suspend fun getBalances(): List<Balance> =
        middle.network.networkManager.apiCall(GetBalancesResponse::class.java, GetBalancesErrorResponse::class.java) {
            // The block writes the request on the connector that apiCall hands in; the balances
            // list of the typed response is the result.
            it.connector.write(GetBalancesRequest())
        }.balances

    suspend fun getKingdomRiseShopUrl(): String = middle.getUrls.getUrl(KINGDOM_RISE_SHOP)

    companion object {
        const val KINGDOM_RISE_SHOP = "kingdom_rise_shop"
    }
}
