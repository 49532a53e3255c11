/*
 * Sets up a login screen from arguments that a nested Builder writes, then routes the results of
 * its dialogs. The Builder stores its options in the fragment's argument Bundle. createPresenter
 * reads them back, decides the post-login action, restores or creates the fingerprint model, gets
 * a popup manager from a ViewModel, and passes everything to the subclass's abstract
 * createPresenter overload. The view methods show dialogs on the child fragment manager, and
 * onAlertButtonClicked sends their button presses to the presenter, fingerprint helper and popup
 * manager. A progress flag set through setProgressIndicator also blocks the back button.
 */
package com.bralevo.unified.login

import android.os.Bundle
import android.text.TextUtils

import androidx.lifecycle.ViewModelProviders

import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.middle.userservice.AfterLoginAction
import com.bralevo.middle.userservice.LaunchGame
import com.bralevo.unified.MenuActivity
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentSupport
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialog
import com.bralevo.unified.dialogs.fingerprint.FingerprintDialogs
import com.bralevo.unified.header.HeaderFragment
import com.bralevo.unified.login.fingerprint.FingerprintHelper
import com.bralevo.unified.login.fingerprint.FingerprintModel
import com.bralevo.unified.login.fingerprint.OfferFingerprintResult
import com.bralevo.unified.login.loginpopups.LoginPopupsManager
import com.bralevo.unified.login.loginpopups.LoginPopupsManagerImpl

/**
 * P is the presenter type and N the landing-page navigator type. A concrete subclass supplies only
 * the six-argument createPresenter, which receives the values this class parses from its
 * arguments.
 */
abstract class BaseLoginFragment<P : BaseLoginContract.Presenter, N : BaseLoginContract.LandingPageNavigator> protected constructor() : HeaderFragment<P, N>(), BaseLoginContract.View, AlertButtonListener, FingerprintDialog.FingerprintDialogListener {

    /**
     * Options are held in fields until setupArgs copies them into the Bundle, so every key written
     * there must match the key that createPresenter reads.
     */
    abstract class Builder<F : BaseLoginFragment<*, *>> : HeaderFragment.Builder<F>() {
        internal var afterLoginAction: AfterLoginAction? = null

        internal var analyticsParams: Map<String, String>? = null

        private var blockBackButton: Boolean = false

        private var blockMenu: Boolean = false

        private var menuItemId: String? = null

        private var exitAction: Action? = null

        private var startMainScreen: Boolean = false
        private var showCashier: Boolean = false
        private var showMyAccount: Boolean = false

        private var gameInfo: GameInfo? = null
        private var selectBottomNavigationItem: Boolean = false

        fun blockBackButton(): Builder<F> {
            this.blockBackButton = true
            return this
        }

        fun blockMenu(): Builder<F> {
            this.blockMenu = true
            return this
        }

        /**
         * Every option is written even when unset, so missing choices are stored as null or false.
         * The exit action is stored by its enum name so that createPresenter can rebuild it with
         * Action.valueOf. The after-login action uses a literal key that
         * showWebFingerprintLoginDialog also reads.
         */
        override fun setupArgs(args: Bundle) {
            super.setupArgs(args)

            args.putParcelable("AFTER_LOGIN_ACTION", afterLoginAction)
            args.putParcelable(GAME_KEY, gameInfo)
            args.putString(FIRE_MENU_ACTION, menuItemId)
            args.putBoolean(SHOW_MY_ACCOUNT, showMyAccount)
            args.putBoolean(SHOW_CASHIER, showCashier)
            args.putBoolean(START_MAIN_SCREEN, startMainScreen)
            args.putString(EXIT_ACTION_KEY, if (exitAction != null) exitAction!!.name else null)
            args.putBoolean(BLOCK_BACK_BUTTON, blockBackButton)
            args.putBoolean(BLOCK_MENU, blockMenu)
            args.putBoolean(SELECT_BOTTOM_NAVIGATION_ITEM, selectBottomNavigationItem)


            // The map is copied into a HashMap because putSerializable needs a Serializable. When
            // no map was given, the key stays absent and createPresenter reads null.
            if (analyticsParams != null) {
                args.putSerializable(ANALYTICS_PARAMS, HashMap(analyticsParams!!))
            }
        }

        /**
         * Attach user action to opened login screen.
         */
        fun withAfterLoginAction(action: AfterLoginAction?): Builder<F> {
            afterLoginAction = action
            return this
        }

        fun withMenuItem(menuItemId: String): Builder<F> {
            this.menuItemId = menuItemId

            return this
        }

        /**
         * Attach exit action to opened login screen.
         */
        fun withExitAction(action: Action?): Builder<F> {
            exitAction = action
            return this
        }

        fun withAnalyticsParams(analyticsParams: Map<String, String>?): Builder<F> {
            this.analyticsParams = analyticsParams
            return this
        }

        /**
         * Attach game to opened login screen.
         */
        fun withGameInfo(gameInfo: GameInfo): Builder<F> {
            this.gameInfo = gameInfo
            return this
        }

        fun showCashier(): Builder<F> {
            this.showCashier = true
            return this
        }

        fun showMyAccount(): Builder<F> {
            this.showMyAccount = true
            return this
        }

        fun startMainScreen(): Builder<F> {
            this.startMainScreen = true
            return this
        }

        fun withSelectBottomNavigationItem(selectBottomNavigationItem: Boolean): Builder<F> {
            this.selectBottomNavigationItem = selectBottomNavigationItem
            return this
        }

    }

    /**
     * The two ALERT_ID values are request ids that onAlertButtonClicked matches against. The
     * SHOW_CASHIER key text differs from its constant name, but reads and writes both go through
     * the constant.
     */
    companion object {

        const val ALERT_ID_TERMS_AND_CONDITIONS = 1000
        const val ALERT_ID_NAME_FAIL_VERIFICATION = 1001
        const val ANALYTICS_PARAMS = "analyticsParams"
        const val GAME_KEY = "GAME"
        const val EXIT_ACTION_KEY = "exitAction"
        const val FINGERPRINT_MODEL_KEY = "fingerprintModelKey"
        const val FIRE_MENU_ACTION = "fireMenuAction"
        const val BLOCK_BACK_BUTTON = "blockBackButton"
        const val BLOCK_MENU = "blockMenu"
        const val SHOW_CASHIER = "showDeposit"
        const val SHOW_MY_ACCOUNT = "showMyAccount"
        const val START_MAIN_SCREEN = "startMainScreen"
        const val SELECT_BOTTOM_NAVIGATION_ITEM = "selectBottomNavigationItem"
    }

    lateinit var loginPopupsManager: LoginPopupsManager
    var fingerprintHelper: FingerprintHelper? = null
    var isAnimationEnabled = true
    var isBlockBackButton: Boolean = false
        private set
    /**
     * Set once in createPresenter, either from a menu item or from the account, cashier and
     * main-screen flags.
     */
    override var action: Action? = null
    override var exitAction: Action? = null
    /**
     * True only while setProgressIndicator has locked the back button through the presenter;
     * onBackButtonClicked ignores presses while it is set.
     */
    private var isProgressVisible = false
    override var shouldHighlightMenuItem = true

    var selectBottomNavigationItem = false

    override val screenName: String?
        get() = "on_sign_in"

    override fun areWaitingMessagesDisabled(): Boolean {
        return true
    }

    /**
     * The after-login action is handed to userService before anything else. The safe cast to
     * LaunchGame yields null for any other action type, and that value goes to the popup manager.
     */
    override fun createPresenter(savedInstanceState: Bundle?): P {
        // Only this read allows for missing arguments. The requireArguments calls below throw if
        // the fragment has no Bundle, so instances are expected to come from the Builder.
        val afterLoginAction = if (arguments != null) requireArguments().getParcelable<AfterLoginAction>("AFTER_LOGIN_ACTION") else null
        middle.userService.setLastAfterLoginAction(afterLoginAction)

        val game = afterLoginAction as? LaunchGame

        // The ViewModel is scoped to this fragment, so the manager outlives configuration changes.
        // savedInstanceState lets it restore what onSaveInstanceState wrote.
        loginPopupsManager = ViewModelProviders.of(this).get(LoginViewModel::class.java).getLoginPopupsManager(
                childFragmentManager,
                game,
                savedInstanceState
        )

        var menuItemWrapperStyle: MenuItemWrapperStyle? = null
        val menuItemIdToAction = requireArguments().getString(FIRE_MENU_ACTION)
        // A null or empty id skips the lookup. When an item is found, its action wins and menu
        // highlighting is turned off.
        if (!TextUtils.isEmpty(menuItemIdToAction)) {
            // Lobby menu first, tab bar menu when the lobby menu has no such item
            menuItemWrapperStyle = middle.repository.menuConfig.lobbyMenuStyle?.getMenuItemStyleById(menuItemIdToAction!!)
                    ?: middle.repository.menuConfig.tabBarMenuStyle?.getMenuItemStyleById(menuItemIdToAction!!)
            if (menuItemWrapperStyle != null) {
                action = menuItemWrapperStyle.menuItemAction
                shouldHighlightMenuItem = false
            }
        }

        // This runs only when no menu item supplied an action. If both the account and cashier
        // flags are true, the result is OpenAccount. startMainScreen then overrides either one to
        // Home.
        if (action == null) {
            val showMyAccount = requireArguments().getBoolean(SHOW_MY_ACCOUNT)
            val showDeposit = requireArguments().getBoolean(SHOW_CASHIER)
            action = when {
                showMyAccount -> Action.OpenAccount
                showDeposit -> Action.OpenCashier
                else -> Action.None
            }

            if (requireArguments().getBoolean(START_MAIN_SCREEN, false)) {
                action = Action.Home
            }
        }

        isBlockBackButton = requireArguments().getBoolean(BLOCK_BACK_BUTTON, false)

        val exitActionName = requireArguments().getString(EXIT_ACTION_KEY)
        // Action.valueOf throws for a name that is not an Action constant. The Builder writes only
        // real names.
        exitAction = exitActionName?.let { Action.valueOf(it) }
        @Suppress("UNCHECKED_CAST")
        val analyticsParams = requireArguments().getSerializable(ANALYTICS_PARAMS) as HashMap<String, String>?

        val gameInfo = requireArguments().getParcelable<GameInfo>(GAME_KEY)

        // After a restore, a missing saved model falls back to a fresh one. Only a first start
        // turns on saving the authentication timestamp.
        val fingerprintModel: FingerprintHelper.Model =
                if (savedInstanceState != null) {
                    savedInstanceState.getParcelable<FingerprintHelper.Model>(FINGERPRINT_MODEL_KEY) ?: FingerprintModel()
                } else {
                    val model = FingerprintModel()
                    middle.fingerprintLogin.setSaveAuthenticationTimestamp(true)
                    model
                }

        selectBottomNavigationItem = requireArguments().getBoolean(SELECT_BOTTOM_NAVIGATION_ITEM, false)

        return createPresenter(
                savedInstanceState,
                gameInfo,
                menuItemWrapperStyle,
                analyticsParams,
                fingerprintModel,
                loginPopupsManager
        )
    }

    abstract fun createPresenter(
            savedInstanceState: Bundle?,
            gameInfo: GameInfo?,
            menuItemStyle: MenuItemWrapperStyle?,
            analyticsParams: Map<String, String>?,
            fingerprintModel: FingerprintHelper.Model,
            loginPopupsManager: LoginPopupsManager
    ): P

    /**
     * The manager lives in the ViewModel, while childFragmentManager belongs to this fragment
     * instance, so the manager is pointed at the current one here. The cast throws if the manager
     * is not a LoginPopupsManagerImpl.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        (loginPopupsManager as LoginPopupsManagerImpl).setFragmentManager(childFragmentManager)
    }

    override fun enableAnimation(enable: Boolean) {
        isAnimationEnabled = enable
    }

    /**
     * Releases the back-button lock when the screen stops, so a pending progress state does not
     * keep it locked.
     */
    override fun onStop() {
        super.onStop()
        presenter?.lockBackButton(false)
    }

    /**
     * With no presenter, neither the lock nor isProgressVisible changes.
     */
    override fun setProgressIndicator(isVisible: Boolean) {
        if (presenter != null) {
            presenter!!.lockBackButton(isVisible)
            isProgressVisible = isVisible
        }
    }

    override fun showTermsAndConditions(url: String) {
        middle.lobby.commonDialogs.showTermsAndConditionsDialog(
                url,
                childFragmentManager,
                ALERT_ID_TERMS_AND_CONDITIONS
        )
        // Progress is cleared once the dialog is up. The user's choice returns through
        // onAlertButtonClicked under ALERT_ID_TERMS_AND_CONDITIONS.
        setProgressIndicator(false)
    }

    override fun showGamStopSelfExcludedDialog(message: String) {
        Alert.builder()
                .message(message)
                .positiveButton(I18N["LOBBY_POPUP_OK"])
                .show(childFragmentManager)
    }

    override fun showNameVerificationFailDialog() {
        Alert.builder()
                .requestId(ALERT_ID_NAME_FAIL_VERIFICATION)
                .title(I18N["LOBBY_LOGIN_NAME_VERIFICATION_FAIL_DIALOG_TITLE"])
                .message(I18N["LOBBY_LOGIN_NAME_VERIFICATION_FAIL_DIALOG_MESSAGE"])
                .positiveButton(I18N["LOBBY_POPUP_OK"])
                .show(childFragmentManager)
    }

    /**
     * Stores the current player's user name for fingerprint login before the helper continues; the
     * REQUEST_LOGIN branch later reads it back. Throws if fingerprintHelper was never set.
     */
    override fun onSetupDialogContinueClick() {
        middle.fingerprintLogin.userName = middle.repository.userInfo.playerInfoData?.userName
        fingerprintHelper!!.onSetupDialogContinueClick()
    }

    /**
     * The landing page state is read and shown before resetLoginFromHome is called.
     */
    override fun close() {
        navigator!!.showLandingPage(middle.landingPageHelper.state)

        middle.landingPageHelper.resetLoginFromHome()
    }

    override fun showSetupFingerprintDialog() {
        FingerprintDialogs.showSetupDialog(childFragmentManager)
    }

    override fun showFingerprintEnabledDialog(isEnabledSuccessfully: Boolean) {
        FingerprintDialogs.showFingerprintEnabledDialog(
                isEnabledSuccessfully,
                childFragmentManager
        )
    }

    /**
     * Passes the same after-login action the Builder stored, or null when the fragment has no
     * arguments.
     */
    override fun showWebFingerprintLoginDialog() =
            FingerprintDialogs.showWebLoginDialog(childFragmentManager, arguments?.getParcelable("AFTER_LOGIN_ACTION"))

    override fun dismissFingerprintDialog() {
        FingerprintDialogs.dismissDialog(childFragmentManager)
    }

    /**
     * Saves the model under the key that createPresenter restores from. This requires
     * fingerprintHelper to be set.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(FINGERPRINT_MODEL_KEY, fingerprintHelper!!.model)
        loginPopupsManager.onSaveInstanceState(outState)
    }

    override fun onBackButtonClicked() {
        if (isProgressVisible) {
            return
        }
        super.onBackButtonClicked()
    }

    override fun onOfferFingerprintResult(result: OfferFingerprintResult) {
        fingerprintHelper!!.onOfferFingerprintResult(result)
    }

    /**
     * The terms dialog counts as accepted only when buttonType is 0; any other button declines.
     * Every request id, including the terms and fingerprint ids, is also forwarded to the popup
     * manager at the end.
     */
    override fun onAlertButtonClicked(requestId: Int, buttonType: Int, extras: Bundle?) {
        if (requestId == ALERT_ID_TERMS_AND_CONDITIONS) {
            val accepted = buttonType == 0
            presenter!!.acceptTermsAndConditions(accepted)
        }
        // The fingerprint dialogs: the offer's Continue or Not now, the enabled dialog's OK, the
        // prompt's Login (a recognised finger: the login cookie of the user who set it up) or Use password.
        val positive = buttonType == AlertDialogFragmentSupport.BUTTON_POSITIVE
        when (requestId) {
            FingerprintDialogs.REQUEST_SETUP -> if (positive) onSetupDialogContinueClick() else onOfferFingerprintResult(OfferFingerprintResult.Declined)
            FingerprintDialogs.REQUEST_ENABLED -> fingerprintHelper!!.onEnabledDialogClosed()
            // With no stored user name, an empty string is sent, along with an empty parameter
            // map.
            FingerprintDialogs.REQUEST_LOGIN -> if (positive) presenter!!.doLoginByCookies(middle.fingerprintLogin.userName.orEmpty(), emptyMap()) else navigator!!.onFingerprintError()
        }
        loginPopupsManager.onLoginPopupButtonPressed(requestId, buttonType, extras)

    }

    /**
     * The menu block lasts only while the screen is resumed, and only when the host is a
     * MenuActivity.
     */
    override fun onResume() {
        super.onResume()
        if (arguments != null && arguments!!.getBoolean(BLOCK_MENU)) {
            val activity = activity
            if (activity is MenuActivity) {
                activity.disableMenu()
            }
        }
    }

    /**
     * Asks the activity to re-check its menu state, undoing the block applied in onResume.
     */
    override fun onPause() {
        super.onPause()
        if (arguments != null && arguments!!.getBoolean(BLOCK_MENU)) {
            val activity = activity
            if (activity is MenuActivity) {
                activity.validateMenuState()
            }
        }
    }

}
