/*
 * Every login path goes through login, which stores the credentials, marks a login as sent, shows
 * progress and calls the user service on the IO dispatcher. The outcome arrives through the event
 * flow that subscribeToLoginEvents collects. LoggedIn leads to onLoggedIn and Error to onError. On
 * success the presenter waits for the fingerprint offer and the popups, then either opens the
 * password change, which onResume finishes, or runs the after-login action.
 */
package com.bralevo.unified.login

import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.ums.message.LoginErrorResponse
import com.bralevo.middle.userservice.LoginEvent
import com.bralevo.middle.userservice.LoginState
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.model.LoginCredentials
import com.bralevo.unified.header.HeaderPresenter
import com.bralevo.unified.login.fingerprint.FingerprintHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The login screens' presenter: checks the credentials, sends them through the user service and
 * shows the outcome; once logged in and the login's popups are closed, runs the after-login action.
 */
class LoginPresenter(
    view: BaseLoginContract.View,
    navigator: BaseLoginContract.LandingPageNavigator,
    private val model: BaseLoginContract.Model,
    private val middle: MiddleLayer,
    private val fingerprintHelper: FingerprintHelper,
    private val scope: CoroutineScope
) : HeaderPresenter<BaseLoginContract.View, BaseLoginContract.LandingPageNavigator>(view, navigator),
    BaseLoginContract.Presenter {

    private val userService = middle.userService
    /** The last login sent; sent again with the terms accepted. */
    private var lastCredentials: LoginCredentials? = null
    /**
     * True from login until the first LoggedIn or Error event that follows it.
     */
    private var isLoginSent = false
    /**
     * Set when the password change screen opens. onResume uses it up.
     */
    private var waitsForPasswordChange = false

    /** Only the outcome of a login sent here counts. */
    override fun subscribeToLoginEvents() {
        // Collected in scope, so it lasts as long as that scope does.
        userService.loginEventFlow.onEach {
            // The flag is cleared before the event is handled, so one login is handled once.
            // Events that come while no login is sent, or in other states, are ignored.
            if (isLoginSent && (it.loginState == LoginState.LoggedIn || it.loginState == LoginState.Error)) {
                isLoginSent = false
                onLoginProcessed(it)
            }
        }.launchIn(scope)
    }

    /**
     * Checks in order: a blank name wins, so "  " with a bad password shows only the empty-name
     * error.
     */
    override fun doLogin(userName: String, password: String, customFields: Map<String, String>) = when {
        userName.isBlank() -> view.showLocalError(I18N["LOBBY_LOGIN_EMPTY_USERNAME"])
        !model.isPasswordValid(password) -> view.showLocalError(I18N["LOBBY_LOGIN_PASSWORD_LENGTH"])
        else -> login(LoginCredentials(userName, password, customFields = customFields))
    }

    override fun doLoginByTempToken(userName: String, tempToken: String, customFields: Map<String, String>) =
        login(LoginCredentials(userName, tempToken = tempToken, customFields = customFields))

    override fun doLoginByExternalToken(userName: String, externalToken: String, customFields: Map<String, String>) =
        login(LoginCredentials(userName, externalToken = externalToken, customFields = customFields))

    /**
     * Carries only the name and the custom fields, with no password or token.
     */
    override fun doLoginByCookies(userName: String, customFields: Map<String, String>) =
        login(LoginCredentials(userName, customFields = customFields))

    /**
     * The credentials are kept so that accepting the terms can send them again.
     */
    private fun login(credentials: LoginCredentials) {
        lastCredentials = credentials
        isLoginSent = true
        view.setProgressIndicator(true)
        // Nothing is returned. The result comes back only as an event on loginEventFlow.
        scope.launch(Dispatchers.IO) { userService.login(credentials) }
    }

    override fun onLoginProcessed(loginEvent: LoginEvent) {
        when (loginEvent.loginState) {
            LoginState.LoggedIn -> onLoggedIn(loginEvent)
            LoginState.Error -> onError(loginEvent)
            else -> Unit
        }
    }

    /**
     * Progress stays on until the fingerprint offer is closed and no login popup shows. Each first
     * returns at once if its value is already false.
     */
    private fun onLoggedIn(loginEvent: LoginEvent) = scope.launch {
        fingerprintHelper.onLoginProcessed(loginEvent)
        fingerprintHelper.isOfferOpen.first { !it }
        userService.isLoginPopupsShown.first { !it }
        view.setProgressIndicator(false)
        if (middle.repository.userInfo.playerInfoData?.passwordChangeRequired == true) {
            waitsForPasswordChange = true
            // Throws when the presenter was made without a navigator.
            navigator!!.showChangePasswordScreen(model.game)
        } else {
            runAfterLoginAction()
        }
    }

    private fun onError(loginEvent: LoginEvent) {
        view.setProgressIndicator(false)
        // A null error message becomes an empty string.
        val message = loginEvent.errorMessage.orEmpty()
        when (loginEvent.errorCode) {
            LoginErrorResponse.TERMS_NOT_ACCEPTED -> view.showTermsAndConditions(message)
            LoginErrorResponse.SELF_EXCLUDED -> view.showGamStopSelfExcludedDialog(message)
            LoginErrorResponse.NAME_VERIFICATION_FAILED -> view.showNameVerificationFailDialog()
            else -> {
                // Only in the general case is the password cleared. The three special codes open
                // their dialogs and leave it in place.
                view.showError(message)
                view.clearPassword()
            }
        }
    }

    /** Refused terms leave the user logged out on this screen. */
    override fun acceptTermsAndConditions(isAccepted: Boolean) {
        // Does nothing before any login has been sent.
        val credentials = lastCredentials ?: return
        // Sends the last login again with one more field: {"a":"b"} becomes
        // {"a":"b","termsAccepted":"true"}, and an existing termsAccepted entry is replaced.
        if (isAccepted) login(credentials.copy(customFields = credentials.customFields + ("termsAccepted" to "true")))
    }

    /** Back from the password change the server asked for: the login goes on. */
    override fun onResume() {
        if (waitsForPasswordChange) {
            // Cleared before the action runs, so a later resume does not repeat it.
            waitsForPasswordChange = false
            runAfterLoginAction()
        }
    }

    /**
     * Priority order: a pending game, then the Home action, then closing the view and opening the
     * menu item, the account or the cashier.
     */
    private fun runAfterLoginAction() {
        val navigator = navigator!!
        val game = model.game
        val menuItemStyle = model.menuItemStyle
        when {
            game != null -> {
                // The game is passed as LobbyGameInfo only if it is one, and as null otherwise.
                navigator.runGame(LaunchGameParams(game.id, game as? LobbyGameInfo, true, model.analyticsParams.orEmpty()))
                navigator.closeLoginScreen()
            }
            model.action == Action.Home -> navigator.startMainScreen()
            else -> {
                // The login view closes before any follow-up screen opens.
                view.close()
                when {
                    // A menu item style wins over the model's action.
                    menuItemStyle != null -> navigator.fireMenuAction(menuItemStyle)
                    model.action == Action.OpenAccount -> navigator.showMyAccount()
                    model.action == Action.OpenCashier -> navigator.showDeposit()
                }
            }
        }
    }

    /**
     * Passes the typed name on so the next screen can start from it.
     */
    override fun forgotPasswordButtonClicked(userName: String) = navigator!!.showForgotPasswordScreen(model.game, userName)

    override fun registrationButtonClicked() = navigator!!.showRegistration(model.game)

    override fun lockBackButton(isLocked: Boolean) {
        // Nothing happens when the presenter has no navigator.
        navigator?.lockBackButton(isLocked)
    }
}
