package com.bralevo.middle.features.fingerprint

import com.bralevo.middle.settings.Settings

/**
 * Fingerprint login: whether it is on and set up, kept in the app's [Settings] as a device keeps them. The system
 * property lobby.fingerprint stands in for the device's sensor (off by default): only with it is the toggle offered.
 */
class FingerprintLogin(private val settings: Settings) {
    private var saveAuthenticationTimestamp = false
    /** The user who set fingerprint login up: the prompt logs this user in with the login cookie. */
    var userName: String? by settings::fingerprintUserName

    fun isFingerprintEnable() = settings.isFingerprintEnabled
    fun setFingerprintEnabled(enabled: Boolean) {
        settings.isFingerprintEnabled = enabled
    }
    fun resetFingerprintSetUp(setUp: Boolean) {
        settings.fingerprintSetUp = setUp
    }
    fun removeLoginCookies() {
        settings.fingerprintSetUp = false
    }
    fun isFingerprintToggleSettingAllowed() = java.lang.Boolean.getBoolean(FINGERPRINT_PROPERTY)
    fun setSaveAuthenticationTimestamp(save: Boolean) {
        saveAuthenticationTimestamp = save
    }

    /** Fingerprint login is offered after a password login only where the toggle is allowed and it is not set up yet. */
    fun shouldOfferFingerprint() = isFingerprintToggleSettingAllowed() && !settings.fingerprintSetUp
    /** The saved credentials go, so the next fingerprint login needs a new set up. */
    fun clearCredentials() = removeLoginCookies()
    fun shouldLoginWithNativeFingerprint() = isFingerprintEnable() && settings.fingerprintSetUp

    companion object {
        const val FINGERPRINT_PROPERTY = "lobby.fingerprint"
    }
}
