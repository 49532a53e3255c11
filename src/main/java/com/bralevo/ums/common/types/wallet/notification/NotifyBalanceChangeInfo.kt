package com.bralevo.ums.common.types.wallet.notification

import com.bralevo.system.common.types.galaxy.OGPMoneyInfo
import java.io.Serializable

/** A balance of the player has changed: which one and its new amount. */
data class NotifyBalanceChangeInfo(
    var balanceType: String? = null,
    var balance: OGPMoneyInfo? = null,
) : Serializable
