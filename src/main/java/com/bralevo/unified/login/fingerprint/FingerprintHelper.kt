package com.bralevo.unified.login.fingerprint

import android.os.Parcelable
import com.bralevo.middle.userservice.LoginEvent

/** Fingerprint login offers around the login screen. */
class FingerprintHelper(val model: Model) {

    interface Navigator {
        fun onLoginProcessed(loginEvent: LoginEvent)
    }

    /** What the offers remember across screen recreation. */
    interface Model : Parcelable

    fun onSetupDialogContinueClick() = Unit

    fun onOfferFingerprintResult(result: OfferFingerprintResult) = Unit
}
