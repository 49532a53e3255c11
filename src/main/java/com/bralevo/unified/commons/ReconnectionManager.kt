package com.bralevo.unified.commons

import androidx.fragment.app.FragmentManager

/**
 * Watches the gateway connection for the resumed screen and asks the user what to do when it is
 * lost.
 */
interface ReconnectionManager {

    interface ReconnectionListener {
        fun onReconnected()
        fun onFailedToReconnect()
        fun onReconnectionDialogClose()
    }

    enum class DialogAction { Retry, Close, Ok, CloseReLogin }

    fun onPause()
    fun onResume(fragmentManager: FragmentManager, listener: ReconnectionListener)
    fun onReconnectionDialogButtonClicked(action: DialogAction)
}
