package com.bralevo.unified.commons.dialogs

/**
 * Receives a link tapped inside an Alert's message.
 */
interface AlertUrlListener {
    fun onAlertUrlClicked(requestId: Int, url: String)
}
