package com.bralevo.middle.reconnection

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bralevo.middle.network.Network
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
 * reconnection alert (request 1: Retry 101, Close 102) on that screen. The screen hands the buttons
 * back through [onReconnectionDialogButtonClicked] and hears the outcome as its listener.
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
            connect()
        }
    }

    override fun onReconnectionDialogButtonClicked(action: DialogAction) {
        when (action) {
            DialogAction.Retry -> job?.let {
                uiScopeNonCancelable.launch(it) {
                    if (connect()) listener?.onReconnected() else listener?.onFailedToReconnect()
                }
            }
            DialogAction.Close, DialogAction.CloseReLogin -> listener?.onReconnectionDialogClose()
            DialogAction.Ok -> Unit
        }
    }

    /** False, with the alert shown, when the gateway cannot be reached. */
    private suspend fun connect(): Boolean = try {
        withContext(Dispatchers.IO) { network.checkNetworkConnection() }
        true
    } catch (e: Exception) {
        fragmentManager?.takeIf { it.findFragmentByTag(DIALOG_TAG) == null && !it.isStateSaved }?.let {
            Alert.builder()
                .requestId(REQUEST_ID)
                .message(I18N.get("LOBBY_RECONNECTION_CANNOT_CONNECT"))
                .positiveButton(I18N.get("LOBBY_BUTTON_RETRY"), BUTTON_RETRY)
                .negativeButton(I18N.get("LOBBY_BUTTON_CLOSE"), BUTTON_CLOSE)
                .show(it, DIALOG_TAG)
        }
        false
    }

    private fun dismissDialog() {
        (fragmentManager?.findFragmentByTag(DIALOG_TAG) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    companion object {
        const val REQUEST_ID = 1
        const val BUTTON_RETRY = 101
        const val BUTTON_CLOSE = 102
        const val DIALOG_TAG = "reconnectionDialog"
    }
}
