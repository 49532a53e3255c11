package com.bralevo.unified.commons.dialogs

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentActivity
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.alert.Alert

/**
 * The app's standard dialogs. Their buttons come back to the activity's onAlertButtonClicked
 * under each dialog's request id.
 */
class CommonDialogs {

    fun showGDPR(activity: FragmentActivity) {
        Alert.builder()
            .requestId(REQUEST_GDPR)
            .message(I18N.get("LOBBY_GDPR_MESSAGE"))
            .show(activity.supportFragmentManager)
    }

    fun showConfirmAgeDialog(activity: FragmentActivity) {
        Alert.builder()
            .requestId(REQUEST_CONFIRM_AGE)
            .message(I18N.get("LOBBY_CONFIRM_AGE_MESSAGE"))
            .positiveButton(I18N.get("LOBBY_POPUP_YES"))
            .negativeButton(I18N.get("LOBBY_POPUP_NO"))
            .show(activity.supportFragmentManager)
    }

    /** Invites the player to share the app; the dialog's picture is at [imageUrl]. */
    fun showShareDialog(activity: FragmentActivity, imageUrl: String) {
        Alert.builder()
            .requestId(REQUEST_SHARE)
            .message(I18N.get("SHARE_DIALOG_MESSAGE"))
            .positiveButton(I18N.get("SHARE_DIALOG_SHARE_BUTTON"))
            .negativeButton(I18N.get("LOBBY_BUTTON_CLOSE"))
            .show(activity.supportFragmentManager)
    }

    companion object {
        const val REQUEST_SHARE = 50
        const val REQUEST_GDPR = 52
        const val REQUEST_CONFIRM_AGE = 68
    }

    /** The terms to accept, at [url]; the buttons come back to the screen under [requestId]. */
    fun showTermsAndConditionsDialog(url: String, fragmentManager: FragmentManager, requestId: Int) {
        Alert.builder()
            .requestId(requestId)
            .message(I18N.get("LOBBY_TERMS_AND_CONDITIONS_MESSAGE") + "\n" + url)
            .positiveButton(I18N.get("LOBBY_POPUP_ACCEPT"), 0)
            .negativeButton(I18N.get("LOBBY_POPUP_DECLINE"))
            .show(fragmentManager)
    }
}
