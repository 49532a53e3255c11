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
}
