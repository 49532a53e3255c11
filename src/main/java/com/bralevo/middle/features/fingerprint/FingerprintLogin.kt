package com.bralevo.middle.features.fingerprint

/**
 * Fingerprint login: whether it is on and set up. This device has no fingerprint hardware, so the
 * toggle is not offered.
 */
class FingerprintLogin {
    private var enabled = false
    private var setUp = false
    private var saveAuthenticationTimestamp = false

    fun isFingerprintEnable() = enabled
    fun setFingerprintEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
    fun resetFingerprintSetUp(setUp: Boolean) {
        this.setUp = setUp
    }
    fun removeLoginCookies() {
        setUp = false
    }
    fun isFingerprintToggleSettingAllowed() = false
    fun setSaveAuthenticationTimestamp(save: Boolean) {
        saveAuthenticationTimestamp = save
    }

    /** Fingerprint login is offered after a password login only where the toggle is allowed and it is not set up yet. */
    fun shouldOfferFingerprint() = isFingerprintToggleSettingAllowed() && !setUp
    /** The saved credentials go, so the next fingerprint login needs a new set up. */
    fun clearCredentials() = removeLoginCookies()
    fun shouldLoginWithNativeFingerprint() = enabled && setUp
}
