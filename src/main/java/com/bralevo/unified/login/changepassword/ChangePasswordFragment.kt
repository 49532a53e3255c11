/*
 * A header screen where the logged-in player types the old password and the new one twice. The
 * submit click checks the new password against BaseLoginModel's rule and against its repeat. It
 * then calls the user service off the main thread while the loading view shows. The server's reply
 * opens an alert tagged with a request id, and onAlertButtonClicked matches that id to ask the
 * navigator to close the screen. An exception's message goes to the error text instead, and the
 * screen stays open.
 */
package com.bralevo.unified.login.changepassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.databinding.FragmentChangePasswordBinding
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.login.BaseLoginContract
import com.bralevo.unified.login.BaseLoginModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Changes the logged-in player's password: the new one follows the login's password rule and is
 * typed twice. The server's answer shows in an alert whose OK closes the screen.
 */
class ChangePasswordFragment : HeaderFragment<HeaderContract.Presenter, BaseLoginContract.Navigator>(), AlertButtonListener {

    /**
     * The header base needs a presenter. This one adds no behaviour, because all the work happens
     * in the fragment.
     */
    override fun createPresenter(savedInstanceState: Bundle?) = object : HeaderContract.Presenter {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentChangePasswordBinding.inflate(inflater, container, false).apply {
            loginExplanationText.text = I18N["LOBBY_CHANGE_PASSWORD_EXPLANATION"]
            oldPasswordField.hint = I18N["LOBBY_CHANGE_PASSWORD_OLD"]
            newPasswordField.hint = I18N["LOBBY_CHANGE_PASSWORD_NEW"]
            reEnterNewPasswordField.hint = I18N["LOBBY_CHANGE_PASSWORD_REPEAT"]
            submitBtn.text = I18N["LOBBY_CHANGE_PASSWORD_SUBMIT"]
            submitBtn.setOnClickListener {
                // Destructuring takes the three fields in order: old, new, repeated.
                val (old, new, again) = listOf(oldPasswordField, newPasswordField, reEnterNewPasswordField).map { it.text.toString() }
                when {
                    // A model built with no game, action, style or analytics is used only for its
                    // password rule. A new password that fails the rule stops here.
                    !BaseLoginModel(requireContext(), null, null, null, null).isPasswordValid(new) ->
                        loginErrorText.text = I18N["LOBBY_LOGIN_PASSWORD_LENGTH"]
                    // This runs after the rule check, so a too-short password that also mismatches
                    // shows only the length message.
                    new != again -> loginErrorText.text = I18N["LOBBY_CHANGE_PASSWORD_MISMATCH"]
                    else -> lifecycleScope.launch {
                        loginLoadingView.visibility = View.VISIBLE
                        try {
                            // The service call runs on the IO dispatcher. The coroutine then
                            // resumes on the main thread, where the alert and views are touched.
                            val message = withContext(Dispatchers.IO) { middle.userService.changePassword(old, new) }
                            Alert.builder().requestId(REQUEST_CHANGED).message(message).show(childFragmentManager)
                        } catch (e: Exception) {
                            // Any failure, the server's refusal included, shows its message on the
                            // form and leaves the screen open.
                            loginErrorText.text = e.message
                        }
                        // Reached after both success and failure, so the loading view is hidden
                        // again either way.
                        loginLoadingView.visibility = View.GONE
                    }
                }
            }
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        headerView.setTitleWithMode(I18N["LOBBY_CHANGE_PASSWORD_SCREEN_TITLE"])
    }

    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        // Only the result alert closes the screen, whatever button type was pressed.
        if (requestId == REQUEST_CHANGED) navigator.closeChangePasswordScreen()
    }

    companion object {
        /**
         * Ties the reply alert to onAlertButtonClicked. It differs from the forgot-password id
         * 1200 and the login popup id 1100.
         */
        private const val REQUEST_CHANGED = 1300

        /**
         * Built with a back button, and with no search or login button in the header.
         */
        fun newInstance(gameInfo: GameInfo?): Fragment =
            object : HeaderFragment.Builder<ChangePasswordFragment>() {
                override fun createFragment() = ChangePasswordFragment()
            }.withBack().noSearch().noLoginButton().build()
    }
}
