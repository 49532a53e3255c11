package com.bralevo.middle.reconnection

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bralevo.middle.network.Network
import com.bralevo.middle.ums.message.LogoutNotification
import com.bralevo.unified.commons.ReconnectionManager
import com.bralevo.unified.commons.ReconnectionManager.DialogAction
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.utils.corouatines.uiScopeNonCancelable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * While a screen is resumed: checks that the gateway can be reached and, when it cannot, shows the
 * reconnection alert (request 1: Retry 101, Close 102) on that screen; a retry that fails gives up
 * with alert 2 (OK). A session the server ended must be logged in again: alert 109 (button 110).
 * The screen hands the buttons back through [onReconnectionDialogButtonClicked] and hears the
 * outcome as its listener.
 */
class BaseReconnectionManager(private val network: Network) : ReconnectionManager {

    private var fragmentManager: FragmentManager? = null
    private var listener: ReconnectionManager.ReconnectionListener? = null
    private var job: Job? = null

    override fun onPause() {
        job?.cancel()
        job = null
        fragmentManager = null
        listener = null
    }

    override fun onResume(fragmentManager: FragmentManager, listener: ReconnectionManager.ReconnectionListener) {
        this.fragmentManager = fragmentManager
        this.listener = listener
        job = uiScopeNonCancelable.launch {
            launch {
                network.reSubscribeEventFlow.collect {
                    dismissDialog()
                    listener.onReconnected()
                }
            }
            launch {
                network.networkManager.connector.eventManager.events(LogoutNotification::class.java).collect {
                    show(REQUEST_RE_LOGIN, "LOBBY_SESSION_LOST_MESSAGE", RE_LOGIN_DIALOG_TAG, BUTTON_RE_LOGIN)
                }
            }
            connect()
        }
    }

    override fun onReconnectionDialogButtonClicked(action: DialogAction) {
        when (action) {
            DialogAction.Retry -> job?.let {
                uiScopeNonCancelable.launch(it) {
                    if (connect(giveUp = true)) listener?.onReconnected() else listener?.onFailedToReconnect()
                }
            }
            DialogAction.Close, DialogAction.CloseReLogin -> listener?.onReconnectionDialogClose()
            DialogAction.Ok -> Unit
        }
    }

    /** False, with the alert shown (on [giveUp] the one that gives up), when the gateway cannot be reached. */
    private suspend fun connect(giveUp: Boolean = false): Boolean = try {
        withContext(Dispatchers.IO) { network.checkNetworkConnection() }
        true
    } catch (e: Exception) {
        if (giveUp) show(REQUEST_GIVE_UP, "LOBBY_RECONNECTION_FAILED", GIVE_UP_DIALOG_TAG)
        else show(REQUEST_ID, "LOBBY_RECONNECTION_CANNOT_CONNECT", DIALOG_TAG, BUTTON_RETRY, BUTTON_CLOSE)
        false
    }

    /** The alert, with an OK button as [positive] (Retry with a [negative] Close), unless one of [tag] is shown. */
    private fun show(requestId: Int, message: String, tag: String, positive: Int = BUTTON_OK, negative: Int? = null) {
        fragmentManager?.takeIf { it.findFragmentByTag(tag) == null && !it.isStateSaved }?.let {
            Alert.builder()
                .requestId(requestId)
                .message(I18N.get(message))
                .positiveButton(I18N.get(if (negative != null) "LOBBY_BUTTON_RETRY" else "LOBBY_POPUP_OK"), positive)
                .apply { negative?.let { negativeButton(I18N.get("LOBBY_BUTTON_CLOSE"), it) } }
                .show(it, tag)
        }
    }

    private fun dismissDialog() {
        (fragmentManager?.findFragmentByTag(DIALOG_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    companion object {
        const val REQUEST_ID = 1
        const val BUTTON_RETRY = 101
        const val BUTTON_CLOSE = 102
        const val REQUEST_GIVE_UP = 2
        const val BUTTON_OK = 107
        const val REQUEST_RE_LOGIN = 109
        const val BUTTON_RE_LOGIN = 110
        const val DIALOG_TAG = "reconnectionDialog"
        const val GIVE_UP_DIALOG_TAG = "reconnectionFailedDialog"
        const val RE_LOGIN_DIALOG_TAG = "reLoginDialog"
    }
}
