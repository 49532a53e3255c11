package com.bralevo.middle.windowsession

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.bralevo.middle.network.Network
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.utils.corouatines.uiScopeNonCancelable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Keeps the window-session notifications in the order they came from the server, shows the head of
 * the queue on the activity in front (alert 3 to accept with 105 or decline, else 46), one at a
 * time, and sends the player's answers to them back. One not closed by hand leaves the queue once
 * shown.
 */
class WindowSessionManager(private val network: Network) {

    private val queue = ArrayDeque<WindowSessionNotification>()
    private var activity: FragmentActivity? = null

    init {
        network.networkManager.connector.eventManager.events(WindowSessionNotification::class.java)
            .onEach { synchronized(queue) { queue.addLast(it) }; show() }
            .launchIn(uiScopeNonCancelable)
    }

    fun activate(activity: FragmentActivity) {
        this.activity = activity
        show()
    }

    fun deactivate() {
        activity = null
    }

    fun acceptDialog(accepted: Boolean, notification: WindowSessionNotification) {
        network.networkManager.connector.write(WindowSessionAnswerRequest(notification.id, accepted))
    }

    fun removeCurrentNotificationFromQueue() {
        synchronized(queue) { queue.removeFirstOrNull() }
    }

    private fun show() {
        val fragmentManager = activity?.supportFragmentManager?.takeIf { !it.isStateSaved && it.findFragmentByTag(TAG) == null } ?: return
        val notification = synchronized(queue) { queue.firstOrNull() } ?: return
        val alert = Alert.builder().message(notification.message.orEmpty())
            .extras(bundleOf(WindowSessionNotification.BUNDLE_KEY to notification))
        if (notification.isAnswerRequired) {
            alert.requestId(REQUEST_ANSWER).positiveButton(I18N.get("LOBBY_POPUP_ACCEPT"), BUTTON_ACCEPT)
                .negativeButton(I18N.get("LOBBY_POPUP_DECLINE"), BUTTON_DECLINE)
        } else {
            alert.requestId(REQUEST_MESSAGE)
        }
        alert.show(fragmentManager, TAG)
        if (!notification.isManualClose) removeCurrentNotificationFromQueue()
    }

    companion object {
        const val REQUEST_ANSWER = 3
        const val REQUEST_MESSAGE = 46
        const val BUTTON_ACCEPT = 105
        const val BUTTON_DECLINE = 106
        const val TAG = "windowSession"
    }
}

/** The player's answer to window-session notification [id]. */
class WindowSessionAnswerRequest(val id: String, val accepted: Boolean)
