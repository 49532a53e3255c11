/*
 * Extends the native login form so that, on its first view creation, it starts one login from its
 * arguments without the user pressing anything. newInstance builds the fragment through the login
 * builder with the login button hidden, then stores the user name, credentials and extras in its
 * arguments. onViewCreated reads them back, marks the arguments as started and hands the first
 * credential present to the presenter. The flag lives in the arguments bundle, which the fragment
 * framework keeps across recreation, so a restored screen shows the form without logging in again.
 */
package com.bralevo.unified.login.autologin

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bralevo.unified.login.BaseLoginFragment
import com.bralevo.unified.login.nativelogin.LoginFragment

/**
 * Logs in at once with what it is given: the password, else a temporary or external token, else
 * the login cookie of the user's last login. The login form below shows if that fails.
 */
class AutoLoginFragment : LoginFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // The flag is written before the login starts, so a view rebuilt after recreation returns
        // here and leaves the form to the user.
        if (args.getBoolean(STARTED)) return
        args.putBoolean(STARTED, true)
        // A missing name becomes "", so the presenter always gets a non-null user name.
        val userName = args.getString(USER_NAME).orEmpty()
        // Each extra is turned into a string, so 5 becomes "5". No extras bundle gives an empty
        // map.
        val fields = args.getBundle(EXTRAS)?.let { extras -> extras.keySet().associateWith { extras.get(it).toString() } }.orEmpty()
        val presenter = presenter!!
        // The chain takes the first non-null credential. For example, with no password and temp
        // token "t", it calls doLoginByTempToken(userName, "t", fields). With all three null it
        // falls back to cookies.
        args.getString(PASSWORD)?.let { presenter.doLogin(userName, it, fields) }
            ?: args.getString(TEMP_TOKEN)?.let { presenter.doLoginByTempToken(userName, it, fields) }
            ?: args.getString(EXTERNAL_TOKEN)?.let { presenter.doLoginByExternalToken(userName, it, fields) }
            ?: presenter.doLoginByCookies(userName, fields)
    }

    companion object {
        private const val USER_NAME = "autoLoginUserName"
        private const val PASSWORD = "autoLoginPassword"
        private const val TEMP_TOKEN = "autoLoginTempToken"
        private const val EXTERNAL_TOKEN = "autoLoginExternalToken"
        private const val EXTRAS = "autoLoginExtras"
        private const val STARTED = "autoLoginStarted"

        fun newInstance(username: String?, password: String?, temptoken: String?, externalToken: String?, extras: Bundle?): Fragment =
            object : BaseLoginFragment.Builder<AutoLoginFragment>() {
                override fun createFragment() = AutoLoginFragment()
            }.noLoginButton().build().apply {
                // Null credentials are stored as null entries, so getString returns null for them
                // and the chain skips them.
                requireArguments().putAll(bundleOf(USER_NAME to username, PASSWORD to password, TEMP_TOKEN to temptoken,
                    EXTERNAL_TOKEN to externalToken, EXTRAS to extras))
            }
    }
}
