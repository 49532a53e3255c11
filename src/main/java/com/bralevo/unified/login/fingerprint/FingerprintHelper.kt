package com.bralevo.unified.login.fingerprint

import android.os.Parcelable
import com.bralevo.middle.features.fingerprint.FingerprintLogin
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.login.BaseLoginContract
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Fingerprint login offers around the login screen: after a password login it offers to set
 * fingerprint login up, once per screen, when [fingerprintLogin] says so; the login waits while
 * [isOfferOpen].
 */
class FingerprintHelper(
    val model: Model,
    private val view: BaseLoginContract.View,
    private val fingerprintLogin: FingerprintLogin
) {

    interface Navigator {
        fun onLoginProcessed(loginEvent: LoginEvent)
    }

    /** What the offers remember across screen recreation. */
    interface Model : Parcelable {
        var isOfferShown: Boolean
    }

    /** From the offer until it is declined or the enabled dialog is closed. */
    val isOfferOpen = MutableStateFlow(false)

    fun onLoginProcessed(loginEvent: LoginEvent) {
        if (loginEvent.loginState == LoginState.LoggedIn && !model.isOfferShown && fingerprintLogin.shouldOfferFingerprint()) {
            model.isOfferShown = true
            isOfferOpen.value = true
            view.showSetupFingerprintDialog()
        }
    }

    fun onSetupDialogContinueClick() {
        fingerprintLogin.setFingerprintEnabled(true)
        fingerprintLogin.resetFingerprintSetUp(true)
        view.showFingerprintEnabledDialog(fingerprintLogin.isFingerprintEnable())
    }

    fun onOfferFingerprintResult(result: OfferFingerprintResult) {
        if (result == OfferFingerprintResult.Accepted) return view.showSetupFingerprintDialog()
        view.dismissFingerprintDialog()
        isOfferOpen.value = false
    }

    fun onEnabledDialogClosed() {
        isOfferOpen.value = false
    }
}
