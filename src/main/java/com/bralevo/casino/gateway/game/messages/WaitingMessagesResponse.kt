package com.bralevo.casino.gateway.game.messages

import com.bralevo.unified.commons.model.message.Message
import com.bralevo.unified.commons.model.message.ToasterWaitingMessage
import com.bralevo.unified.commons.model.message.WaitingMessage
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** Asks for the user's waiting messages of these types. */
class WaitingMessagesRequest(val types: List<String>)

class WaitingMessagesErrorResponse(val errorCode: Int, val errorMessage: String?)

/** The user's waiting messages: dialogs, and toasters (each a JSON text). */
class WaitingMessagesResponse(val data: Data?) {

    class Data(val waitingDialogs: List<WaitingMessage>?, val waitingToasterMessages: List<ToasterInfo>?)

    class ToasterInfo(val toasterInfoJson: String?)

    /** The dialogs in order, then one entry with all the toaster texts (if any). */
    fun getWaitingMessage(): List<Message> {
        val toasters = data?.waitingToasterMessages.orEmpty().mapNotNull { toaster ->
            toaster.toasterInfoJson?.let { JsonParser.parseString(it) as? JsonObject }?.get("message")?.asString
        }
        return data?.waitingDialogs.orEmpty() + listOfNotNull(toasters.takeIf { it.isNotEmpty() }?.let { ToasterWaitingMessage(it) })
    }
}
