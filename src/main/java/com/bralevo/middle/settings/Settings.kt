package com.bralevo.middle.settings

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/** The app's settings, kept in SharedPreferences. */
class Settings(context: Context) {

    private val preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /** Emits the key each time its value changes, while collected. */
    fun observeChanges(key: String): Flow<String> = callbackFlow {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, changed ->
            if (changed == key) trySend(key)
        }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        awaitClose { preferences.unregisterOnSharedPreferenceChangeListener(listener) }
    }

    /** The login cookie the server gave at this user's last login: it logs the user in without a password. */
    fun getLoginCookie(userName: String): String? = preferences.getString(LOGIN_COOKIE + userName, null)

    fun setLoginCookie(userName: String, cookie: String?) =
        preferences.edit().putString(LOGIN_COOKIE + userName, cookie).apply()

    fun getCustomBool(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

    companion object {
        private const val NAME = "lobby_settings"
        private const val LOGIN_COOKIE = "loginCookie."
    }

    /** The player's switch for server time in the status bar (on unless turned off); BaseActivity observes its key. */
    val isServerTimeEnabled: Boolean
        get() = preferences.getBoolean("isServerTimeEnabled", true)

    fun setServerTimeEnabled(enabled: Boolean) =
        preferences.edit().putBoolean("isServerTimeEnabled", enabled).apply()

    /** The player's switch to hide the balance; HeaderView reads and observes its key. */
    fun setBalanceHidden(hidden: Boolean) = preferences.edit().putBoolean("HideBalanceInLobby", hidden).apply()

    var ageVerified: Boolean
        get() = preferences.getBoolean("ageVerified", false)
        set(value) = preferences.edit().putBoolean("ageVerified", value).apply()

    var userPolicyDialogShown: Boolean
        get() = preferences.getBoolean("userPolicyDialogShown", false)
        set(value) = preferences.edit().putBoolean("userPolicyDialogShown", value).apply()

    var gdprVerified: Boolean
        get() = preferences.getBoolean("gdprVerified", false)
        set(value) = preferences.edit().putBoolean("gdprVerified", value).apply()

    var isFingerprintEnabled: Boolean
        get() = preferences.getBoolean("isFingerprintEnabled", false)
        set(value) = preferences.edit().putBoolean("isFingerprintEnabled", value).apply()

    /** Fingerprint login is set up on this device, for this user. */
    var fingerprintSetUp: Boolean
        get() = preferences.getBoolean("fingerprintSetUp", false)
        set(value) = preferences.edit().putBoolean("fingerprintSetUp", value).apply()

    var fingerprintUserName: String?
        get() = preferences.getString("fingerprintUserName", null)
        set(value) = preferences.edit().putString("fingerprintUserName", value).apply()

    val isWifiUpdateOnly: Boolean
        get() = preferences.getBoolean("isWifiUpdateOnly", false)

    fun setWifiUpdateOnly(wifiOnly: Boolean) = preferences.edit().putBoolean("isWifiUpdateOnly", wifiOnly).apply()

    val isSoundEnabled: Boolean
        get() = preferences.getBoolean("isSoundEnabled", true)

    fun setSoundEnabled(enabled: Boolean) = preferences.edit().putBoolean("isSoundEnabled", enabled).apply()

    /** Promotions may open a game category. */
    val openCategoryFeatureSupported: Boolean get() = preferences.getBoolean("openCategoryFeatureSupported", true)

    fun getCustomString(key: String): String? = preferences.getString(key, null)

    /** The app's version code at the last start (0 before the first): a different one means the app was updated. */
    var lastVersionCode: Int
        get() = preferences.getInt("lastVersionCode", 0)
        set(value) = preferences.edit().putInt("lastVersionCode", value).apply()
}
