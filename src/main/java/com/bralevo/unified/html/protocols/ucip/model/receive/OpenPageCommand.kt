/*
 * Gson fills this UCIP command from _type, pageID and url, and executing it opens that page
 * through the handler's ucipHandler.
 */
package com.bralevo.unified.html.protocols.ucip.model.receive

import com.google.gson.annotations.SerializedName
import com.bralevo.unified.html.protocols.MessageHandler

class OpenPageCommand(
    @SerializedName("_type") override val type: String,
    @SerializedName("pageID") val pageId: String,
    @SerializedName("url") val url: String)
    : UCIPMessage(type) {

    override fun execute(handler: MessageHandler) {
        handler.ucipHandler.openPageCommand(pageId, url)
    }
}
