package com.bralevo.unified.login.loginpopups

import android.os.Bundle

/** The popups shown around a login (terms, nickname, phone and location checks). */
interface LoginPopupsManager {
    fun onSaveInstanceState(outState: Bundle)
    fun onLoginPopupButtonPressed(requestId: Int, buttonType: Int, extras: Bundle?)
}
