/*
 * Runs the login flow in its own activity. On a fresh start, onCreate reads the intent's flags and
 * optional game id, then shows the fingerprint prompt, handles a login-scheme link from the
 * intent, or builds the login fragment type that LoginFragmentFactory returns. Navigator callbacks
 * for screens that belong to the main activity are empty here, and the others finish the activity,
 * swap its fragments or start an auto login. The result is set to RESULT_CANCELED first and
 * becomes RESULT_OK in navigateToRedirectUrl or closeLoginScreen, the latter also returning any
 * game parameters that runGame stored.
 */
package com.bralevo.unified.login

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.annotation.IdRes
import androidx.core.app.ActivityCompat

import com.bralevo.middle.features.landingpage.LandingPageState
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.userservice.AfterLoginAction
import com.bralevo.middle.userservice.LaunchGame
import com.bralevo.middle.userservice.None
import com.bralevo.unified.BaseActivity
import com.bralevo.unified.MainActivity
import com.bralevo.unified.R
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.ext.blockBackPress
import com.bralevo.unified.commons.fa.FAHelper
import com.bralevo.unified.commons.fragmentscope.FragmentScope
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentSupport
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialogs
import com.bralevo.unified.externalpage.ExternalPageFragment
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.login.autologin.AutoLoginContract
import com.bralevo.unified.login.autologin.AutoLoginFragment
import com.bralevo.unified.login.changepassword.ChangePasswordFragment
import com.bralevo.unified.login.forgotpassword.ForgotPasswordFragment
import com.bralevo.unified.login.nativelogin.LoginFragment
import com.bralevo.unified.login.weblogin.WebLoginFragment
import com.bralevo.unified.utils.Utils
import com.bralevo.unified.view.TimeStatusBarView

/**
 * Activity hosting the login flow (native or web login) and its related screens.
 */
class LoginActivity : BaseActivity(), BaseLoginContract.LandingPageNavigator, AutoLoginContract.Navigator {

    /**
     * Set from the intent in onCreate. isBackDisabled can also turn disableBack on later, but
     * nothing here turns it off again.
     */
    private var disableBack = false
    private var disableSearch = false
    private var startMainScreen = false
    /**
     * Game found for the GAME_ID extra. It is passed to the login builders and to the fingerprint
     * auto login, and it makes afterLoginAction a LaunchGame.
     */
    private var gameInfo: GameInfo? = null
    /**
     * Result data stored by runGame and returned by closeLoginScreen; while it is null, the result
     * carries no extras.
     */
    private var finishIntent: Intent? = null
    /**
     * Stays None unless a game was found, and is handed to the fingerprint login dialog.
     */
    private var afterLoginAction: AfterLoginAction = None
    private var onBackPressedCallback: OnBackPressedCallback? = null
    /**
     * Read from CLOSE_LOGIN_AFTER_FINGERPRINT_CANCEL and passed on to the fingerprint login
     * dialog.
     */
    private var closeLoginAfterFingerprintCancel = false
    @get:IdRes
    override val fragmentContainerId: Int
        get() = R.id.content_layout
    @get:IdRes
    override val popupFragmentContainerId: Int
        get() = R.id.popup_content_layout

    /**
     * Login is shown through showLoginFragment instead, which is called from onCreate,
     * showStandardLogin and onFingerprintError.
     */
    override fun showLogin(selectBottomNavigationItem: Boolean) {
    }

    /**
     * Both branches set up their builder the same way from the intent flags and gameInfo; which
     * branch runs depends on the builder type the factory returns.
     */
    fun showLoginFragment() {
        var fragment: HeaderFragment<*, *>? = null
        val builder = LoginFragmentFactory.builder(middleLayer.repository, middleLayer.getUrls)
        if(builder is WebLoginFragment.Builder) {
            if (!disableBack) builder.withBack()
            if (disableSearch) builder.noSearch()
            if (startMainScreen) builder.startMainScreen()
            gameInfo?.also {
                afterLoginAction = LaunchGame(it, null)
                builder.withGameInfo(it)
            }
            fragment = builder
                .noSearch()
                .build()
        } else if(builder is LoginFragment.Builder) {
            if (!disableBack) builder.withBack()
            if (disableSearch) builder.noSearch()
            if (startMainScreen) builder.startMainScreen()
            gameInfo?.also {
                afterLoginAction = LaunchGame(it, null)
                builder.withGameInfo(it)
            }
            fragment = builder
                .noSearch()
                .build()
        }

        // The licensee setting picks the container: popupFragmentContainerId for popup login,
        // fragmentContainerId otherwise.
        if (middleLayer.repository.licenseeSettings.isPopupLoginEnabled) {
            replacePopupFragment(fragment!!)
        } else {
            replaceFragment(fragment!!)
        }
    }

    /**
     * Both arguments are ignored, so the login uses only the action derived from the intent's
     * game.
     */
    override fun showStandardLogin(
        afterLoginAction: AfterLoginAction?,
        selectBottomNavigationItem: Boolean
    ) {
        showLoginFragment()
    }

    override fun showMenu() {
        // has no menu in this realisation
    }

    override fun showSearch(searchText: String?) {
        // has no search in this realisation
    }

    override fun showMyAccount(
        menuItemStyle: MenuItemWrapperStyle?,
        selectBottomNavigationItem: Boolean
    ) {
        // has no MyAccount in this realisation
    }

    override fun showDeposit() {
        // has no Deposit in this realisation
    }

    override fun showRegistration(gameInfo: GameInfo?) {
        // The lambda runs when the registration URL is to be shown inside the app; the page is
        // added above the login, with back but without login button, search or sub header.
        Utils.openRegistrationWithMode(
            this,
            middleLayer
        ) { url: String, scope: FragmentScope? ->
            addFragment(
                ExternalPageFragment.builderWithBack()
                    .withTitle(I18N["LOBBY_REGISTRATION_SCREEN_TITLE"])
                    .withUrlId(url)
                    .withGameInfo(gameInfo)
                    .noLoginButton()
                    .noSearch()
                    .noSubHeader()
                    .build()
            )
        }
    }

    override fun showBonusMessages() {
        // has no Bonus Messages in this realisation
    }

    override fun showAutoLogin(
        username: String?,
        password: String?,
        temptoken: String?,
        externalToken: String?,
        extras: Bundle?,
        addToBackStack: Boolean
    ) {
        // Replaces every fragment with the auto login screen; addToBackStack has no effect here.
        replaceAllFragments(
            AutoLoginFragment.newInstance(
                username,
                password,
                temptoken,
                externalToken,
                extras
            )
        )
    }

    /** The registration page ends, as the web login page does, with lobby://login?userName=..&tempToken=..: an auto login. */
    override fun handleWebViewScheme(url: String) {
        // URLs with another scheme go to the base class. For the login scheme, the userName and
        // tempToken query parameters start an auto login, and a missing parameter arrives as null.
        val uri = Uri.parse(url)
        if (uri.scheme != WebLoginFragment.LOGIN_SCHEME) return super.handleWebViewScheme(url)
        showAutoLogin(uri.getQueryParameter("userName"), null, uri.getQueryParameter("tempToken"), null, null, false)
    }

    override fun removeAutoLoginScreen(stayOnPageAfterLogin: Boolean) {
        // not used
    }

    override fun showMyAccountNavigationStrategy(menuItemId: String?) {
        // not used
    }

    override fun fireMenuAction(menuItemStyle: MenuItemWrapperStyle) {
        //do nothing
    }

    override fun showSuccessfulRegistrationMessage() {
        // not used
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        timeStatusBarView = findViewById<View>(R.id.time_view) as TimeStatusBarView
        // Reset first, so a launch without extras leaves all three flags false.
        disableBack = false
        disableSearch = false
        startMainScreen = false
        if (intent.extras != null) {
            disableBack = intent.getBooleanExtra(DISABLE_BACK, false)
            disableSearch = intent.getBooleanExtra(DISABLE_SEARCH, false)
            startMainScreen = intent.getBooleanExtra(START_MAIN_SCREEN, false)
            closeLoginAfterFingerprintCancel =
                intent.getBooleanExtra(CLOSE_LOGIN_AFTER_FINGERPRINT_CANCEL, false)
        }
        // An unknown game id leaves gameInfo null and afterLoginAction None.
        if (intent.getStringExtra(GAME_ID) != null) {
            middleLayer.gamesRepository.getLobbyGame(intent.getStringExtra(GAME_ID)!!)?.also {
                gameInfo = it
                afterLoginAction = LaunchGame(it, null)
            }
        }
        // Only on a fresh start; after recreation the restored fragments stay, and adding a login
        // screen again would stack a second one.
        if (savedInstanceState == null) {
            // The caller gets RESULT_CANCELED if the activity finishes before a later step sets
            // RESULT_OK.
            setResult(RESULT_CANCELED)
            if (middleLayer.fingerprintLogin.shouldLoginWithNativeFingerprint()) {
                // The time bar is hidden while the fingerprint dialog replaces the login screen.
                timeStatusBarView!!.visibility = View.GONE
                FingerprintDialogs.showCommonLoginDialog(
                    afterLoginAction,
                    closeLoginAfterFingerprintCancel,
                    supportFragmentManager
                )
            } else {
                // The lobby's registration page answered lobby://login...: the new user is logged in.
                intent.data?.let { handleWebViewScheme(it.toString()) } ?: showLoginFragment()
            }
        }

        // The callback starts with the back state as it is at creation, and lockBackButton updates
        // its isEnabled afterwards.
        onBackPressedCallback = blockBackPress(this@LoginActivity, isBackDisabled)
    }

    override fun lockBackButton(isLocked: Boolean) {
        // The lock is stored before isBackDisabled is read, so the callback reflects the new
        // value.
        isBackButtonLocked = isLocked
        onBackPressedCallback?.isEnabled = isBackDisabled
    }

    val isBackDisabled: Boolean
        get() {
            // FAHelper.isUiBlocked() is checked only while disableBack is false, and a true answer
            // sticks. For example, if the UI is blocked once, disableBack becomes true and stays
            // so after the block ends.
            if (!disableBack) disableBack = FAHelper.isUiBlocked().value
            // Back is disabled by the flag, or while the lock is set.
            return disableBack || isBackButtonLocked
        }

    override fun onReconnectionDialogClose() {
        finish()
    }

    override fun goToMainScreen() {
        finish()
    }

    override fun runGame(params: LaunchGameParams) {
        // The game is not launched here: its params are stored under gameParamsResult for the
        // caller and returned when closeLoginScreen finishes the activity.
        finishIntent = Intent().apply { putExtra("gameParamsResult", params) }
    }

    override fun onFingerprintError() {
        // When the fingerprint path fails, the login form is shown in its place.
        showLoginFragment()
    }

    /**
     * The fingerprint prompt that replaced the login screen: Login logs in with the login cookie of
     * the user who set it up (then the game, if the login is for one); Use password shows the form.
     */
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        // Requests other than the fingerprint login go to the base class. Any button but the
        // positive one shows the form, and the positive one starts an auto login whose arguments
        // carry the game under GAME_KEY.
        if (requestId != FingerprintDialogs.REQUEST_LOGIN) return super.onAlertButtonClicked(requestId, buttonType, extras)
        if (buttonType != AlertDialogFragmentSupport.BUTTON_POSITIVE) return onFingerprintError()
        replaceAllFragments(AutoLoginFragment.newInstance(middleLayer.fingerprintLogin.userName, null, null, null, null)
            .apply { requireArguments().putParcelable(BaseLoginFragment.GAME_KEY, gameInfo) })
    }

    override fun navigateToRedirectUrl(url: String) {
        // The login counts as successful before the URL opens. If openUrlWithMode calls back, the
        // page replaces every fragment and is shown with back and without search.
        setResult(RESULT_OK)
        Utils.openUrlWithMode(
            this,
            middleLayer.getUrls,
            url,
            middleLayer.repository.licenseeSettings.clientType
        ) { url, scope ->
            replaceAllFragments(
                ExternalPageFragment.builderWithBack()
                    .withUrl(url)
                    .noSearch()
                    .build()
            )
        }
    }

    override fun closeCurrentScreen() {
        finish()
    }

    override fun navigateToForceUpdateScreen() {
        startForceUpdateScreen()
    }

    override fun enqueueClosingCurrentScreen() {
        // Unlike finish(), this lets a running activity transition end before the activity closes.
        ActivityCompat.finishAfterTransition(this)
    }

    override fun closeLoginScreen(skipReturnToMainScreen: Boolean) {
        // skipReturnToMainScreen is ignored, and with no finishIntent the caller gets RESULT_OK
        // without data.
        setResult(RESULT_OK, finishIntent)
        finish()
    }

    /** The login's landing page is the screen that opened this one. */
    override fun showLandingPage(landingPage: LandingPageState) = closeLoginScreen()

    override fun startMainScreen() {
        // The login activity finishes after starting MainActivity, so going back from the main
        // screen does not return to the login.
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    companion object {
        const val DISABLE_BACK = "disableBack"
        const val DISABLE_SEARCH = "disableSearch"
        const val START_MAIN_SCREEN = "startMainScreen"
        const val GAME_ID = "gameId"
        const val SELECT_BOTTOM_NAVIGATION_ITEM = "selectBottomNavigationItem"
        const val CLOSE_LOGIN_AFTER_FINGERPRINT_CANCEL = "closeLoginAfterFingerprintCancel"

        /**
         * Sets only the three flag extras, so GAME_ID and CLOSE_LOGIN_AFTER_FINGERPRINT_CANCEL
         * have to be added by the caller when needed.
         */
        fun getIntent(
            context: Context, disableBack: Boolean,
            disableSearch: Boolean, startMainScreen: Boolean
        ): Intent {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(DISABLE_BACK, disableBack)
            intent.putExtra(DISABLE_SEARCH, disableSearch)
            intent.putExtra(START_MAIN_SCREEN, startMainScreen)
            return intent
        }
    }
}
