package com.bralevo.middle.bonusdetails

import com.bralevo.middle.network.Network
import com.google.gson.Gson

/** Details of the bonuses offered to the logged-in player. */
class BonusDetailsManager(private val network: Network) {

    /** The codes of the games the bonus of dialog [dialogId] is for, from the server. */
    suspend fun requestBonusDetailsGameCodes(dialogId: String): List<String> =
        Gson().fromJson(network.webCall("/webx/bonusDetails", mapOf("dialogId" to dialogId)), BonusDetails::class.java).gameCodes

    private class BonusDetails(val gameCodes: ArrayList<String>)
}
