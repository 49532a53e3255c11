package com.bralevo.unified.dialogs.fingerprint

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bralevo.middle.userservice.AfterLoginAction
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.dialogs.alert.Alert

/**
 * The fingerprint dialogs, as alerts whose buttons go with their request id to the login screen
 * (BaseLoginFragment), or to LoginActivity for the prompt that replaces its login screen. The sensor
 * is the stand-in's (lobby.fingerprint): the prompt's Login stands for a recognised finger.
 */
object FingerprintDialogs {
    const val REQUEST_SETUP = 1400
    const val REQUEST_ENABLED = 1401
    const val REQUEST_LOGIN = 1402
    private const val TAG = "fingerprint"

    fun showSetupDialog(fragmentManager: FragmentManager) = Alert.builder().requestId(REQUEST_SETUP)
        .message(I18N["LOBBY_POPUP_FINGERPRINT_SETUP"])
        .positiveButton(I18N["LOBBY_POPUP_FINGERPRINT_CONTINUE"])
        .negativeButton(I18N["LOBBY_POPUP_FINGERPRINT_NOT_NOW"])
        .show(fragmentManager, TAG)

    fun showFingerprintEnabledDialog(isEnabledSuccessfully: Boolean, fragmentManager: FragmentManager) = Alert.builder().requestId(REQUEST_ENABLED)
        .message(I18N[if (isEnabledSuccessfully) "LOBBY_POPUP_FINGERPRINT_ID_ENABLED" else "LOBBY_POPUP_FINGERPRINT_ID_FAILED"])
        .show(fragmentManager, TAG)

    /** The login prompt; the screen that gets its buttons runs its own after-login action. */
    fun showWebLoginDialog(fragmentManager: FragmentManager, afterLoginAction: AfterLoginAction?) = Alert.builder().requestId(REQUEST_LOGIN)
        .message(I18N["LOBBY_POPUP_FINGERPRINT_LOGIN"])
        .positiveButton(I18N["LOBBY_HEADER_BUTTON_LOGIN"])
        .negativeButton(I18N["LOBBY_POPUP_FINGERPRINT_USE_PASSWORD"])
        .show(fragmentManager, TAG)

    fun dismissDialog(fragmentManager: FragmentManager) {
        (fragmentManager.findFragmentByTag(TAG) as? DialogFragment)?.dismiss()
    }

    fun showCommonLoginDialog(afterLoginAction: AfterLoginAction, closeLoginAfterFingerprintCancel: Boolean, fragmentManager: FragmentManager) =
        showWebLoginDialog(fragmentManager, afterLoginAction)
}
