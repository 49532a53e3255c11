/*
 * Declares a fingerprint dialog's listener: a continue click on setup, and the result of the
 * fingerprint offer.
 */
package com.bralevo.unified.dialogs.fingerprint

import androidx.fragment.app.DialogFragment
import com.bralevo.unified.login.fingerprint.OfferFingerprintResult

/** A fingerprint offer or prompt. */
class FingerprintDialog : DialogFragment() {
    interface FingerprintDialogListener {
        fun onSetupDialogContinueClick()
        fun onOfferFingerprintResult(result: OfferFingerprintResult)
    }
}
