/*
 * Fetches the player's virtual card with a web call and parses the JSON body with Gson into
 * VirtualCardData's three string fields.
 */
package com.bralevo.unified.dialogs.virtualcard

import com.bralevo.middle.MiddleLayer
import com.google.gson.Gson

/** The logged-in player's virtual card, from the server. */
class VirtualCard {
    suspend fun getVirtualCardData(middleLayer: MiddleLayer): VirtualCardData =
        Gson().fromJson(middleLayer.network.webCall("/webx/virtualCard"), VirtualCardData::class.java)
}

class VirtualCardData(val cardNumber: String, val holderName: String, val expiryDate: String)
