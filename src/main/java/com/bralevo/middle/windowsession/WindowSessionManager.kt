package com.bralevo.middle.windowsession

import com.bralevo.middle.network.Network
import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification
import com.bralevo.unified.utils.corouatines.ioScopeNonCancelable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Keeps the window-session notifications in the order they came from the server, and sends the
 * player's answers to them back.
 */
class WindowSessionManager(private val network: Network) {

    private val queue = ArrayDeque<WindowSessionNotification>()

    init {
        network.networkManager.connector.eventManager.events(WindowSessionNotification::class.java)
            .onEach { synchronized(queue) { queue.addLast(it) } }
            .launchIn(ioScopeNonCancelable)
    }

    fun acceptDialog(accepted: Boolean, notification: WindowSessionNotification) {
        network.networkManager.connector.write(WindowSessionAnswerRequest(notification.id, accepted))
    }

    fun removeCurrentNotificationFromQueue() {
        synchronized(queue) { queue.removeFirstOrNull() }
    }
}

/** The player's answer to window-session notification [id]. */
class WindowSessionAnswerRequest(val id: String, val accepted: Boolean)
