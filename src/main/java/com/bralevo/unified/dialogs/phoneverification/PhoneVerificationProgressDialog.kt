/*
 * Asks the server for the player's tags while a progress dialog is up. show() adds the dialog on
 * the main thread, makes the GetPlayerTags API call and checks the phoneVerified tag. Whatever the
 * outcome, it removes the dialog again.
 */
package com.bralevo.unified.dialogs.phoneverification

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bralevo.core.client.ums.messages.GetPlayerTagsErrorResponse
import com.bralevo.core.client.ums.messages.GetPlayerTagsRequest
import com.bralevo.core.client.ums.messages.GetPlayerTagsResponse
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.commons.localization.I18N
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/** Shown while the player's phone number check is asked of the server. */
class PhoneVerificationProgressDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setMessage(I18N["LOBBY_PHONE_VERIFICATION_PROGRESS"]).create()

    companion object {
        private const val PHONE_VERIFIED = "phoneVerified"

        /** Whether the player's phone number is verified: their "phoneVerified" tag is "true". */
        suspend fun show(activity: FragmentActivity): Boolean {
            // Showing a fragment has to happen on the main thread, so callers may run show() from
            // any dispatcher.
            val dialog = withContext(Dispatchers.Main) {
                PhoneVerificationProgressDialog().also { it.show(activity.supportFragmentManager, "PhoneVerification") }
            }
            try {
                val networkManager = (activity.application as LobbyApplication).middleLayer.network.networkManager
                val tags = networkManager.apiCall(GetPlayerTagsResponse::class.java, GetPlayerTagsErrorResponse::class.java) {
                    it.connector.write(GetPlayerTagsRequest())
                }
                // Null data or tags count as no tags, which gives false. Only the exact string
                // "true" counts, so "TRUE" or "1" gives false.
                return tags.data?.tags.orEmpty().any { it.name == PHONE_VERIFIED && it.value == "true" }
            } finally {
                // NonCancellable lets the dismissal run even after cancellation or a failed call.
                // The state-loss variant avoids the exception a plain dismiss throws once the
                // activity has saved its state.
                withContext(NonCancellable + Dispatchers.Main) { dialog.dismissAllowingStateLoss() }
            }
        }
    }
}
