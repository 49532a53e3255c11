package com.bralevo.middle.windowsession

import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification

/**
 * Keeps the window-session notifications in the order they came and the player's answers to them.
 */
class WindowSessionManager {

    private val queue = ArrayDeque<WindowSessionNotification>()
    private val answers = mutableMapOf<String, Boolean>()

    fun acceptDialog(accepted: Boolean, notification: WindowSessionNotification) {
        answers[notification.id] = accepted
    }

    fun removeCurrentNotificationFromQueue() {
        queue.removeFirstOrNull()
    }
}
