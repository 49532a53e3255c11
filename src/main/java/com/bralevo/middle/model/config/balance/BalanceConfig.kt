package com.bralevo.middle.model.config.balance

import com.bralevo.middle.model.config.lobby.style.Style
import com.google.gson.annotations.SerializedName

/** A balance scope's popup: its style, and the balance types it lists in order. */
class BalanceConfig {
    @SerializedName("popup_style")
    val popUpStyle: Style? = null
    @SerializedName("expanded_balance")
    val expandedBalance: ExpandedBalance? = null

    class ExpandedBalance {
        @SerializedName("ordered_content")
        val orderedContent: List<String>? = null
    }
}
