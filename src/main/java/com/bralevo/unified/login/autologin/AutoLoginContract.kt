package com.bralevo.unified.login.autologin

import android.os.Bundle

interface AutoLoginContract {
    /** Opens the login done with what is given (password, temporary or external token, else the login cookie). */
    interface Navigator {
        fun showAutoLogin(username: String?, password: String?, temptoken: String?, externalToken: String?, extras: Bundle?, addToBackStack: Boolean)
        /** Hosts that keep no auto login screen need not override it. */
        fun removeAutoLoginScreen(stayOnPageAfterLogin: Boolean) {}
    }
}
