package com.bralevo.middle.ums

import com.bralevo.casino.gateway.game.messages.WaitingMessagesErrorResponse
import com.bralevo.casino.gateway.game.messages.WaitingMessagesRequest
import com.bralevo.casino.gateway.game.messages.WaitingMessagesResponse
import com.bralevo.middle.network.Network
import com.bralevo.unified.commons.model.message.Message
import com.bralevo.unified.commons.model.message.WaitingMessageType
import com.bralevo.unified.commons.model.servertime.ServerTimeOffsetInfo

/** The user management service of the gateway (player messages, tags...), over [network]. */
class UmsService(val network: Network) {

    /** The server's clock against this device's, as last learned (WebX.getServerTimeOffset); none until then. */
    @Volatile
    var serverTimeOffsetValue = ServerTimeOffsetInfo()

    /** The logged-in user's waiting messages of these types; the server hands each out once. */
    suspend fun getWaitingMessages(types: List<WaitingMessageType>): WaitingMessagesResponse =
        network.networkManager.apiCall(WaitingMessagesResponse::class.java, WaitingMessagesErrorResponse::class.java) {
            it.connector.write(WaitingMessagesRequest(types.map { type -> type.type }))
        }

    suspend fun getWaitingMessages(vararg types: WaitingMessageType): List<Message> =
        getWaitingMessages(types.toList()).getWaitingMessage()
}
