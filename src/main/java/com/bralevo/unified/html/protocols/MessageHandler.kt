package com.bralevo.unified.html.protocols

import android.webkit.JavascriptInterface
import com.bralevo.unified.html.protocols.platform.ClientPlatform
import com.bralevo.unified.html.protocols.ucip.UcipHandler
import com.bralevo.unified.html.protocols.ucip.model.receive.OpenGameSuiteCommand
import com.bralevo.unified.html.protocols.ucip.model.receive.OpenPageCommand
import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * The game page's messages, given to the page as a JavaScript object: each is JSON whose "_type"
 * (its last dotted part) names the message class; unknown types are dropped.
 */
class MessageHandler(val protocolHandler: ClientPlatform, val ucipHandler: UcipHandler) {

    @JavascriptInterface
    fun postMessage(json: String) {
        val type = JsonParser.parseString(json).asJsonObject.get("_type")?.asString ?: return
        MESSAGES[type.substringAfterLast('.')]?.let { gson.fromJson(json, it).execute(this) }
    }

    companion object {
        /** The page's name for this object. */
        const val JS_NAME = "lobbyMessageHandler"
        private val gson = Gson()
        private val MESSAGES: Map<String, Class<out ExecutableMessage>> =
            listOf(OpenPageCommand::class.java, OpenGameSuiteCommand::class.java).associateBy { it.simpleName }
    }
}
