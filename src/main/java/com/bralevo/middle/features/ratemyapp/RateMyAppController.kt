package com.bralevo.middle.features.ratemyapp

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentSupport

/**
 * Asks the player now and then to rate the app; the alert's buttons come back here: the positive
 * one opens the app's page in the store.
 */
class RateMyAppController(private val context: Context) {
    fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        if (buttonType == AlertDialogFragmentSupport.BUTTON_POSITIVE) {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }
}
