package com.bralevo.ums.common.types.wallet.response

import com.bralevo.system.common.types.galaxy.OGPMoneyInfo
import java.io.Serializable

/** The transfer as the server made it. */
data class InternalFundTransferInfo(
    var internalFundTransferCode: String? = null,
    var internalFundTransferDate: String? = null,
    var sourceBalanceType: String? = null,
    var targetBalanceType: String? = null,
    var amount: OGPMoneyInfo? = null,
) : Serializable
