package com.bralevo.unified.commons.dialogs

import android.os.Bundle

/**
 * Receives the button an Alert was closed with, under the request id the alert was built with.
 */
interface AlertButtonListener {
    fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?)
}
