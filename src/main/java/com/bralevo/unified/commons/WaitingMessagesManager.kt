package com.bralevo.unified.commons

/**
 * Shows the messages the server keeps for the player (alerts, dialogs, toasters) one by one.
 */
interface WaitingMessagesManager {
    /** The message alert on screen was closed: the next one may be shown. */
    fun onAlertDialogClosed()
}
