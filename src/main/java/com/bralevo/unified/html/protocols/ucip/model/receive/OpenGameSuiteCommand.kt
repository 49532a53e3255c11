/*
 * Gson fills this UCIP command from _type, subpage and suiteId, and executing it asks the
 * handler's ucipHandler to open a suite page.
 */
package com.bralevo.unified.html.protocols.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.protocols.MessageHandler

class OpenGameSuiteCommand(
    @SerializedName("_type") override val type: String,
    @SerializedName("subpage") val subpage: String,
    @SerializedName("suiteId") val suiteId: String)
    : UCIPMessage(type) {

    override fun execute(handler: MessageHandler) {
        // The argument order is suiteId then subpage.
        handler.ucipHandler.openSuitePage(suiteId, subpage)
    }
}
