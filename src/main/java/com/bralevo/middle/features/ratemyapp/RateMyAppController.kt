package com.bralevo.middle.features.ratemyapp

import android.os.Bundle

/**
 * Asks the player now and then to rate the app; the alert's buttons come back here.
 */
class RateMyAppController {
    fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
    }
}
