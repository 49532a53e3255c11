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
}
