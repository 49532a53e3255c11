package com.bralevo.gameplatform.overlay.view.game.regulations.czech.model

import com.bralevo.middle.network.Network
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onSubscription

/** Asks the gateway for the player's net loss and cool-down time while [gameCode] is played. */
class NetLossCoolDownRequest(val gameCode: String?)

/** The player's lifetime net loss, and the time (ms) left until the cool-down; sent again on each change. */
class NetLossCoolDownResponse(val netLoss: OGPMoneyInfo?, val coolDownTime: Long)

/** The Czech regulation's net loss and cool-down messages from the server. */
class NetLossCoolDownMessages(private val networkManager: Network.NetworkManager) {

    /** The server's first answer, then each update it sends. */
    fun netLossCoolDown(gameCode: String?): Flow<NetLossCoolDownResponse> = flow {
        val connector = networkManager.connector
        connector.connect()
        emitAll(connector.eventManager.events
            .onSubscription { connector.write(NetLossCoolDownRequest(gameCode)) }
            .filterIsInstance<NetLossCoolDownResponse>())
    }
}
