package com.bralevo.unified.commons.model

import com.bralevo.system.common.types.galaxy.OGPMoneyInfo
import java.util.Locale

/** One of the player's balances (real money, bonus, game coins...). */
class Balance(val balanceType: String, val balance: OGPMoneyInfo?) {
    companion object {
        const val KINGDOM_RISE = "kingdom_rise"
    }
}

/** e.g. "1,250.50 EUR" */
fun OGPMoneyInfo?.formatMoney(): String =
    String.format(Locale.getDefault(), "%,.2f %s", (this?.amount ?: 0L) / 100.0, this?.currencyCode.orEmpty()).trim()
