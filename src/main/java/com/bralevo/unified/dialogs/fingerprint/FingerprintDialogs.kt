package com.bralevo.unified.dialogs.fingerprint

import androidx.fragment.app.FragmentManager
import com.bralevo.middle.userservice.AfterLoginAction

/** The fingerprint dialogs; there is no fingerprint hardware here, so none is shown. */
object FingerprintDialogs {
    fun showSetupDialog(fragmentManager: FragmentManager) = Unit
    fun showFingerprintEnabledDialog(isEnabledSuccessfully: Boolean, fragmentManager: FragmentManager) = Unit
    fun showWebLoginDialog(fragmentManager: FragmentManager, afterLoginAction: AfterLoginAction?) = Unit
    fun dismissDialog(fragmentManager: FragmentManager) = Unit
    fun showCommonLoginDialog(afterLoginAction: AfterLoginAction, closeLoginAfterFingerprintCancel: Boolean, fragmentManager: FragmentManager) = Unit
}
