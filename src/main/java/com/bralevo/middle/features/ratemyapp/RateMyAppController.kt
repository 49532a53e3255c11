package com.bralevo.middle.features.ratemyapp

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentSupport

/**
 * Asks the player now and then to rate the app: at every [STARTS_BETWEEN_ASKS]-th start of the
 * lobby until the player chose to rate it. The alert's buttons come back here: the positive one
 * opens the app's page in the store.
 */
class RateMyAppController(private val context: Context) {
    private val preferences = context.getSharedPreferences("rate_my_app", Context.MODE_PRIVATE)
    private var starts: Int
        get() = preferences.getInt("starts", 0)
        set(value) = preferences.edit().putInt("starts", value).apply()
    private var rated: Boolean
        get() = preferences.getBoolean("rated", false)
        set(value) = preferences.edit().putBoolean("rated", value).apply()

    /** The lobby started: the rate alert when it is time to ask. */
    fun onLobbyStart(fragmentManager: FragmentManager, commonDialogs: CommonDialogs) {
        starts += 1
        if (!rated && starts % STARTS_BETWEEN_ASKS == 0) commonDialogs.showRateMyAppDialog(fragmentManager)
    }

    fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        if (buttonType == AlertDialogFragmentSupport.BUTTON_POSITIVE) {
            rated = true
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    private companion object {
        const val STARTS_BETWEEN_ASKS = 3
    }
}
