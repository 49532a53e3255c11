package com.bralevo.middle.userservice

import com.bralevo.middle.network.Network
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo
import com.bralevo.ums.gateway.wallet.messages.UMSGW_NotifyBalanceChangeNotification
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The player's balance: set at login, changed by the server's balance notifications, cleared at logout. */
class BalanceManager(network: Network) {

    @Volatile
    var balance: OGPMoneyInfo? = null

    /** Emits after each balance change the server notifies. */
    val balanceChanges: Flow<Unit> = network.networkManager.connector.eventManager
        .events(UMSGW_NotifyBalanceChangeNotification::class.java)
        .map { balance = it.data?.balance }

    fun onLogout() {
        balance = null
    }
}
