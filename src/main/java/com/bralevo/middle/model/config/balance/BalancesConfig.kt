/*
 * Maps each balance scope to the popup configuration of its balances.
 */
package com.bralevo.middle.model.config.balance

import com.bralevo.unified.commons.balancescope.BalanceScope
import com.google.gson.annotations.SerializedName

class BalancesConfig {
    @SerializedName("balances")
    val balances: Map<BalanceScope, BalanceConfig>? = null
}
