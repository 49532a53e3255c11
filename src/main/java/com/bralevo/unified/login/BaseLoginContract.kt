/*
 * Declares the contract between the login screen's model, view, presenter and navigator; the only
 * code it carries is two empty default navigator methods. The presenter starts a login by
 * password, external token, temporary token or cookies, and receives the result through
 * onLoginProcessed. It drives the view's progress indicator, errors and fingerprint dialogs. The
 * navigator then switches screens or launches a game. LandingPageNavigator adds a landing page to
 * the same set of navigation calls.
 */
package com.bralevo.unified.login

import com.bralevo.middle.features.landingpage.LandingPageState
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.unified.common.IMenuActionHandler
import com.bralevo.unified.common.LockBackButtonInterface
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.header.HeaderContract
import com.bralevo.unified.login.fingerprint.FingerprintHelper
import com.bralevo.unified.ui.IView

class BaseLoginContract {

    /**
     * Holds the login context: the optional game and action, analytics parameters, and a flag for
     * staying on the current page after login, which the getter and setter pair share.
     */
    interface Model {
        val game: GameInfo?
        val action: Action?
        val analyticsParams: Map<String, String>?
        fun isPasswordValid(password: String): Boolean
        val menuItemStyle: MenuItemWrapperStyle?
        fun stayOnPageAfterLogin(): Boolean
        fun setStayOnPageAfterLogin(value: Boolean)
    }

    interface View : IView {
        fun setProgressIndicator(visible: Boolean)
        fun showError(message: String)
        fun showLocalError(message: String)
        fun showSetupFingerprintDialog()
        fun showFingerprintEnabledDialog(isWebLogin: Boolean)
        fun showNameVerificationFailDialog()
        fun showWebFingerprintLoginDialog()
        fun dismissFingerprintDialog()
        fun clearPassword()
        fun close()
        fun enableAnimation(enable: Boolean)
        fun showTermsAndConditions(tcUrl: String)
        fun scrollContentUp()
        fun showGamStopSelfExcludedDialog(message: String)
    }

    interface Presenter : HeaderContract.Presenter, FingerprintHelper.Navigator, LockBackButtonInterface {
        fun forgotPasswordButtonClicked(userName: String)
        fun subscribeToLoginEvents()
        fun doLoginByExternalToken(userName: String, externalToken: String, customFields: Map<String, String>)
        fun doLogin(userName: String, password: String, customFields: Map<String, String>)
        fun doLoginByTempToken(userName: String, tempToken: String, customFields: Map<String, String>)
        fun doLoginByCookies(userName: String, customFields: Map<String, String>)
        fun acceptTermsAndConditions(isAccepted: Boolean)
        fun registrationButtonClicked()
        /**
         * Marked override because one of the extended interfaces already declares it.
         */
        override fun onLoginProcessed(loginEvent: LoginEvent)
    }

    interface Navigator : HeaderContract.Navigator, LockBackButtonInterface, IMenuActionHandler {
        fun showChangePasswordScreen(gameInfo: GameInfo?)
        fun showForgotPasswordScreen(gameInfo: GameInfo?, userName: String?)
        /**
         * skipReturnToMainScreen defaults to false, so a call without arguments passes false.
         */
        fun closeLoginScreen(skipReturnToMainScreen: Boolean = false)
        fun closeForgotPasswordScreen()
        fun closeChangePasswordScreen()
        fun startMainScreen()
        /**
         * This method and showMyAccountNavigationStrategy have empty default bodies, so
         * implementations may leave them out and such calls then do nothing.
         */
        fun showBonusMessages() {}
        fun runGame(params: LaunchGameParams)

        fun showMyAccount(menuItemStyle: MenuItemWrapperStyle? = null, selectBottomNavigationItem: Boolean = false)
        fun showMyAccountNavigationStrategy(menuItemId: String? = null) {}

        fun showShareDialog()
        fun handleWebViewScheme(url: String)
        fun onFingerprintError()
    }

    interface LandingPageNavigator : Navigator {
        fun showLandingPage(landingPage: LandingPageState)
    }

}
