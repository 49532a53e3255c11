package com.bralevo.middle.realitycheck

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.bralevo.middle.network.Network
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.notifications.ServerNotificationBlocker
import com.bralevo.unified.utils.corouatines.uiScopeNonCancelable
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Reality-check reminders are shown on the activity that is in front; none while none is, or while
 * a custom tab blocks them (they wait until the next activation). The alert (request 21) hands the
 * dialog id and its buttons' text ids back; the answer goes to the server.
 */
class RealityCheck(private val network: Network) {

    private var activity: FragmentActivity? = null
    private val pending = ArrayDeque<RealityCheckNotification>()

    init {
        network.networkManager.connector.eventManager.events(RealityCheckNotification::class.java)
            .onEach { pending.addLast(it); show() }
            .launchIn(uiScopeNonCancelable)
    }

    fun activate(activity: FragmentActivity) {
        this.activity = activity
        show()
    }

    fun deactivate() {
        activity = null
    }

    /** The player answered reminder [dialogId] with the button whose text id is [buttonStringId]. */
    fun realityCheckDialogButtonClicked(dialogId: String, buttonStringId: String) {
        network.networkManager.connector.write(RealityCheckAnswerRequest(dialogId, buttonStringId))
    }

    private fun show() {
        val fragmentManager = activity?.supportFragmentManager ?: return
        if (ServerNotificationBlocker.bonusMessagesAndRealityCheckBlocked || fragmentManager.isStateSaved) return
        while (pending.isNotEmpty()) {
            val check = pending.removeFirst()
            Alert.builder()
                .requestId(REQUEST_ID)
                .message(check.message)
                .positiveButton(I18N.get(check.positiveButtonStringId))
                .negativeButton(I18N.get(check.negativeButtonStringId))
                .extras(bundleOf(
                    "dialogId" to check.dialogId,
                    "positiveButtonStringId" to check.positiveButtonStringId,
                    "negativeButtonStringId" to check.negativeButtonStringId
                ))
                .show(fragmentManager, TAG)
        }
    }

    companion object {
        const val REQUEST_ID = 21
        const val TAG = "realityCheck"
    }
}

/** A reality check from the server: [message] and two buttons, named by their I18N keys. */
class RealityCheckNotification(
    val dialogId: String,
    val message: String,
    val positiveButtonStringId: String,
    val negativeButtonStringId: String
)

/** The player's answer to reality check [dialogId]: the I18N key of the pressed button. */
class RealityCheckAnswerRequest(val dialogId: String, val buttonStringId: String)
