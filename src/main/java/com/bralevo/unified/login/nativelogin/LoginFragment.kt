/*
 * A login form that picks one of two layouts from the licensee's popup-login setting and binds
 * either one through setUp to the same fields. Its clicks go to a LoginPresenter built in
 * createPresenter, together with a BaseLoginModel and a FingerprintHelper that is also stored on
 * the base class. The overrides below show progress and errors, clear the password and scroll the
 * form, using the lateinit views that setUp assigns. The class is open, so the auto login screen
 * reuses the whole form.
 */
package com.bralevo.unified.login.nativelogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.databinding.FragmentLoginBinding
import com.bralevo.unified.databinding.FragmentLoginPopupBinding
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.login.BaseLoginFragment
import com.bralevo.unified.login.BaseLoginModel
import com.bralevo.unified.login.LoginPresenter
import com.bralevo.unified.login.fingerprint.FingerprintHelper
import com.bralevo.unified.login.loginpopups.LoginPopupsManager

/**
 * The native login form; with popup login (licensee settings) the same form in a popup
 * (fragment_login_popup) whose dimmed back closes it.
 */
open class LoginFragment : BaseLoginFragment<LoginPresenter, BaseLoginContract.LandingPageNavigator>() {

    private lateinit var userNameField: EditText
    private lateinit var passwordField: EditText
    private lateinit var errorText: TextView
    private lateinit var loadingView: View
    /**
     * Only the full-screen layout has a scroll view. In popup mode it stays null, and
     * scrollContentUp does nothing.
     */
    private var scrollView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called once per fragment instance, in onCreate, rather than each time a view is created.
        presenter!!.subscribeToLoginEvents()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        if (middle.repository.licenseeSettings.isPopupLoginEnabled) {
            FragmentLoginPopupBinding.inflate(inflater, container, false).apply {
                setUp(usernameField, passwordField, loginErrorText, loginLoadingView, loginBtn, forgotPasswordBtn, joinNowBtn)
                // Tapping the dimmed backdrop behaves like the back button.
                popupBackView.setOnClickListener { onBackButtonClicked() }
            }.root
        } else {
            FragmentLoginBinding.inflate(inflater, container, false).apply {
                setUp(usernameField, passwordField, loginErrorText, loginLoadingView, loginBtn, forgotPasswordBtn, joinNowBtn)
                scrollView = nestedScrollView
                // The full-screen layout's loginViaFbButton is always hidden on this form.
                loginViaFbButton.visibility = View.GONE
            }.root
        }

    /**
     * Both bindings supply the same seven views. This keeps the four that later overrides need,
     * sets the texts and wires the clicks.
     */
    private fun setUp(userName: EditText, password: EditText, error: TextView, loading: View, login: Button, forgot: Button, join: Button) {
        userNameField = userName.apply { hint = I18N["LOBBY_LOGIN_USERNAME"] }
        passwordField = password.apply { hint = I18N["LOBBY_LOGIN_PASSWORD"] }
        errorText = error
        loadingView = loading
        login.text = I18N["LOBBY_HEADER_BUTTON_LOGIN"]
        // Fields are read at tap time. A typed login sends no extra fields, unlike the auto login,
        // which passes its extras.
        login.setOnClickListener { presenter!!.doLogin(userName.text.toString(), password.text.toString(), emptyMap()) }
        forgot.text = I18N["LOBBY_LOGIN_FORGOT_PASSWORD"]
        // The user name typed so far goes along with the click.
        forgot.setOnClickListener { presenter!!.forgotPasswordButtonClicked(userName.text.toString()) }
        join.text = I18N["LOBBY_BUTTON_REGISTRATION"]
        join.setOnClickListener { presenter!!.registrationButtonClicked() }
    }

    override fun createPresenter(
        savedInstanceState: Bundle?,
        gameInfo: GameInfo?,
        menuItemStyle: MenuItemWrapperStyle?,
        analyticsParams: Map<String, String>?,
        fingerprintModel: FingerprintHelper.Model,
        loginPopupsManager: LoginPopupsManager
    ): LoginPresenter {
        // action comes from the base fragment, and the other values are those handed to
        // createPresenter.
        val model = BaseLoginModel(requireContext(), gameInfo, action, menuItemStyle, analyticsParams)
        // The helper uses this fragment as its view and is also kept in the base class's
        // fingerprintHelper.
        val helper = FingerprintHelper(fingerprintModel, this, middle.fingerprintLogin).also { fingerprintHelper = it }
        // The presenter gets the fragment's lifecycleScope, so coroutines it starts there are
        // cancelled when the fragment is destroyed.
        return LoginPresenter(this, navigator, model, middle, helper, lifecycleScope)
    }

    override fun setProgressIndicator(isVisible: Boolean) {
        super.setProgressIndicator(isVisible)
        loadingView.visibility = if (isVisible) View.VISIBLE else View.GONE
        // Starting progress clears the last error, so an old message never sits beside a new
        // attempt.
        if (isVisible) errorText.text = ""
    }

    override fun showError(message: String) {
        errorText.text = message
    }

    /**
     * Both kinds of error use the same text view.
     */
    override fun showLocalError(message: String) = showError(message)

    /**
     * Only the password is emptied; the user name stays for the next try.
     */
    override fun clearPassword() = passwordField.setText("")

    override fun scrollContentUp() {
        // Scrolls back to the top of the form. It is a no-op in the popup layout.
        scrollView?.scrollTo(0, 0)
    }

    /**
     * The overrides return this Builder itself, so chained calls keep the LoginFragment type until
     * build.
     */
    class Builder : BaseLoginFragment.Builder<LoginFragment>() {
        override fun createFragment() = LoginFragment()
        override fun noLoginButton() = apply { super.noLoginButton() }
        override fun noSearch() = apply { super.noSearch() }
    }
}
