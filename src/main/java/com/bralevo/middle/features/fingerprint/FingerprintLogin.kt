package com.bralevo.middle.features.fingerprint

/**
 * Fingerprint login: whether it is on and set up. The system property lobby.fingerprint stands in
 * for the device's sensor (off by default): only with it is the toggle offered.
 */
class FingerprintLogin {
    private var enabled = false
    private var setUp = false
    private var saveAuthenticationTimestamp = false
    /** The user who set fingerprint login up: the prompt logs this user in with the login cookie. */
    var userName: String? = null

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
    fun isFingerprintToggleSettingAllowed() = java.lang.Boolean.getBoolean(FINGERPRINT_PROPERTY)
    fun setSaveAuthenticationTimestamp(save: Boolean) {
        saveAuthenticationTimestamp = save
    }

    /** Fingerprint login is offered after a password login only where the toggle is allowed and it is not set up yet. */
    fun shouldOfferFingerprint() = isFingerprintToggleSettingAllowed() && !setUp
    /** The saved credentials go, so the next fingerprint login needs a new set up. */
    fun clearCredentials() = removeLoginCookies()
    fun shouldLoginWithNativeFingerprint() = enabled && setUp

    companion object {
        const val FINGERPRINT_PROPERTY = "lobby.fingerprint"
    }
}
