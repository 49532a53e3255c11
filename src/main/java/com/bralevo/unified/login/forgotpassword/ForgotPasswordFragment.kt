/*
 * A header screen that sends the user name, e-mail and date of birth to the user service's
 * forgot-password call. newInstance stores the name typed on the login screen in the arguments,
 * and onCreateView pre-fills the field with it. The send click runs the call off the main thread
 * while the loading view shows. The reply opens an alert whose request id onAlertButtonClicked
 * matches to close the screen through the navigator. A failure's message stays on the form.
 */
package com.bralevo.unified.login.forgotpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.databinding.FragmentForgotPasswordBinding
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.login.BaseLoginContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Asks the server to send a password reset: user name, e-mail and date of birth must match the
 * account. The server's answer shows in an alert whose OK closes the screen; a refusal shows on it.
 */
class ForgotPasswordFragment : HeaderFragment<HeaderContract.Presenter, BaseLoginContract.Navigator>(), AlertButtonListener {

    override fun createPresenter(savedInstanceState: Bundle?) = object : HeaderContract.Presenter {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentForgotPasswordBinding.inflate(inflater, container, false).apply {
            loginExplanationText.text = I18N["LOBBY_FORGOT_PASSWORD_EXPLANATION"]
            usernameField.hint = I18N["LOBBY_LOGIN_USERNAME"]
            // A null argument leaves the field empty.
            usernameField.setText(requireArguments().getString(USER_NAME))
            emailField.hint = I18N["LOBBY_FORGOT_PASSWORD_EMAIL"]
            dateOfBirthField.hint = I18N["LOBBY_FORGOT_PASSWORD_DATE_OF_BIRTH"]
            // Hides the divider and the restore-username part of the shared layout, since this
            // screen only requests a password reset.
            divider.visibility = View.GONE
            restoreUsernameContainer.visibility = View.GONE
            nextBtn.text = I18N["LOBBY_FORGOT_PASSWORD_SEND"]
            nextBtn.setOnClickListener {
                // The three values are sent as typed, and matching them to the account is left to
                // the server.
                val (userName, email, birth) = listOf(usernameField, emailField, dateOfBirthField).map { it.text.toString() }
                // Shown on the main thread before the coroutine starts, so it appears at once on
                // tap.
                loginLoadingView.visibility = View.VISIBLE
                lifecycleScope.launch {
                    try {
                        // The call runs on the IO dispatcher. The coroutine resumes on the main
                        // thread to show the alert.
                        val message = withContext(Dispatchers.IO) { middle.userService.forgotPassword(userName, email, birth) }
                        Alert.builder().requestId(REQUEST_SENT).message(message).show(childFragmentManager)
                    } catch (e: Exception) {
                        // Any exception's message is shown on the form, and the screen stays open
                        // for another try.
                        loginErrorText.text = e.message
                    }
                    // Runs after both the success and the failure path, so the loading view always
                    // hides again.
                    loginLoadingView.visibility = View.GONE
                }
            }
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView.setTitleWithMode(I18N["LOBBY_FORGOT_PASSWORD_SCREEN_TITLE"])
    }

    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        // Only the reply alert closes the screen, whichever button was pressed.
        if (requestId == REQUEST_SENT) navigator.closeForgotPasswordScreen()
    }

    companion object {
        /**
         * Argument key for the pre-filled user name, written by newInstance and read in
         * onCreateView.
         */
        private const val USER_NAME = "userName"
        /**
         * Ties the reply alert to onAlertButtonClicked. It differs from the change-password id
         * 1300 and the login popup id 1100.
         */
        private const val REQUEST_SENT = 1200

        /** [userName]: as typed on the login screen. */
        fun newInstance(gameInfo: GameInfo?, userName: String?): Fragment =
            object : HeaderFragment.Builder<ForgotPasswordFragment>() {
                // The builder creates the fragment with its arguments, and apply then adds the
                // user name to those arguments.
                override fun createFragment() = ForgotPasswordFragment()
            }.withBack().noSearch().noLoginButton().build().apply { requireArguments().putString(USER_NAME, userName) }
    }
}
