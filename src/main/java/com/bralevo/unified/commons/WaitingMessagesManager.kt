package com.bralevo.unified.commons

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.Flow

/**
 * Shows the server's waiting messages for the user, one at a time, in the resumed activity.
 */
interface WaitingMessagesManager {
    /** True while a message dialog is on screen. */
    fun isAnyMessageOnScreenFlow(): Flow<Boolean>

    /** The message dialog was closed: the next message follows. */
    fun onAlertDialogClosed()

    fun onPause()

    /** With [disableMessages] the queue is kept but nothing is shown. */
    fun onResume(activity: FragmentActivity, disableMessages: Boolean)

    /** Hides the message dialog before a game opens. */
    fun onBeforeLaunchGame(activity: FragmentActivity?)

    /** Fetches, while still logged in, the messages to show once the user is logged out. */
    suspend fun onBeforeLogout(force: Boolean)

    /** Fetches the messages to show when a real-money game starts. */
    suspend fun onRealModeLaunch()
}
