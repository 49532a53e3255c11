/*
 * Hosts the lobby's shared screen behaviour for every activity built on it, using the services
 * that onCreate copies out of the injected MiddleLayer. Lifecycle callbacks switch those services
 * on and off: onResume activates reconnection, reality check, window sessions and waiting
 * messages, and onPause deactivates them. onStart sets up the optional server-time status bar and
 * starts flow collectors that call checkServerTimeSetting; onStop cancels them. Dialog results
 * come back through onAlertButtonClicked, which routes them by request id. URL, chat, deposit and
 * game-launch requests, including the broken-game and temporary age checks, end in fragment
 * transactions on the main or popup container.
 */
package com.bralevo.unified

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.WindowManager
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.bralevo.app.AppStateAwareActivity
import com.bralevo.game.GameWrapperFactory
import com.bralevo.game.download.GameState
import com.bralevo.middle.MiddleLayer
import com.bralevo.middle.data.Repository
import com.bralevo.middle.features.chat.ChatType
import com.bralevo.middle.model.config.UrlsConfig
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.middle.model.config.lobby.LobbyStyles
import com.bralevo.middle.model.config.lobby.SearchMode
import com.bralevo.middle.realitycheck.RealityCheck
import com.bralevo.middle.reconnection.BaseReconnectionManager
import com.bralevo.middle.settings.Settings
import com.bralevo.middle.ums.UmsService
import com.bralevo.middle.userservice.UserService
import com.bralevo.middle.windowsession.WindowSessionManager
import com.bralevo.unified.chat.ChatFragment
import com.bralevo.unified.common.ICommonNavigator
import com.bralevo.unified.common.LockBackButtonInterface
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.commons.IMSEngagementMessagesListener
import com.bralevo.unified.commons.ReconnectionManager
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.WaitingMessagesManager
import com.bralevo.unified.commons.dialogs.AlertButtonListener
import com.bralevo.unified.commons.dialogs.AlertUrlListener
import com.bralevo.unified.commons.dialogs.CommonDialogs
import com.bralevo.unified.commons.dialogs.PopupContainerProvider
import com.bralevo.unified.commons.fragmentscope.FragmentScope
import com.bralevo.unified.commons.game.GameLauncher
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.commons.model.servertime.ServerTimeOffsetInfo
import com.bralevo.unified.commons.model.windowsession.WindowSessionNotification
import com.bralevo.unified.commons.utils.AndroidBug5497Workaround
import com.bralevo.unified.commons.utils.SupportFragmentManagerHelper
import com.bralevo.unified.commons.webkit.ExternalPageNavigator
import com.bralevo.unified.commons.webkit.ExternalPageParams
import com.bralevo.unified.commons.webkit.WebviewPermissionHandler
import com.bralevo.unified.dialogs.alert.Alert
import com.bralevo.unified.dialogs.brokengame.BrokenGameDialog
import com.bralevo.unified.dialogs.alert.AlertDialogFragmentSupport
import com.bralevo.unified.dialogs.toaster.ToasterDialog
import com.bralevo.unified.externalpage.ExternalPageContainer
import com.bralevo.unified.externalpage.ExternalPageContract
import com.bralevo.unified.externalpage.ExternalPageFragment
import com.bralevo.unified.game.download.GameDownloadErrorHelper
import com.bralevo.unified.header.ChatNavigator
import com.bralevo.unified.inappsearch.SearchFragment
import com.bralevo.unified.inappsearch.SearchWithGamesPreviewFragment
import com.bralevo.unified.login.BaseLoginFragment
import com.bralevo.unified.login.changepassword.ChangePasswordFragment
import com.bralevo.unified.login.forgotpassword.ForgotPasswordFragment
import com.bralevo.unified.main.MainScreenFragment
import com.bralevo.unified.main.withtabs.MainScreenWithTabsFragment
import com.bralevo.unified.notifications.ServerNotificationBlocker
import com.bralevo.unified.splashscreen.SplashScreenActivity
import com.bralevo.unified.submenu.SubmenuFragment
import com.bralevo.unified.update.UpdateActivity
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.Utils
import com.bralevo.unified.view.TimeStatusBarView
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

/**
 * Subclasses supply fragmentContainerId. middleLayer must be set by the time onCreate reads it
 * after super.onCreate, or the lateinit access throws UninitializedPropertyAccessException.
 */
abstract class BaseActivity : AppStateAwareActivity(),
    ReconnectionManager.ReconnectionListener, AlertButtonListener, AlertUrlListener, GameLauncher,
    IMSEngagementMessagesListener, ExternalPageNavigator, LockBackButtonInterface,
    ExternalPageContract.Navigator, WebviewPermissionHandler.ContextProvider, ChatNavigator,
    PopupContainerProvider, ExternalPageContainer {

    /**
     * This is the single source of every service this class uses: onCreate copies them into the
     * private fields below, and several methods still read it directly.
     */
    @Inject
    lateinit var middleLayer: MiddleLayer

    /**
     * Like the fields below, this is filled only in onCreate, so a lifecycle callback reached
     * before onCreate would throw on first access.
     */
    private lateinit var userService: UserService
    private lateinit var umsService: UmsService
    private lateinit var settings: Settings
    private lateinit var repository: Repository
    private lateinit var lobbyStyles: LobbyStyles
    private lateinit var reconnectionManager: BaseReconnectionManager
    private lateinit var windowSessionManager: WindowSessionManager
    private lateinit var waitingMessagesManager: WaitingMessagesManager
    private lateinit var realityCheck: RealityCheck
    /**
     * This is nullable, unlike the other styles, and onStart applies the lobby config to the time
     * bar only when it is present.
     */
    private var commonStyles: LobbyCommonStyles? = null
    /**
     * This is registered in onCreate as a fragment lifecycle callback, and popToMainScreen,
     * removeAllAlertDialogFragments and removeLastTargetFragment ask it for the current fragment
     * list.
     */
    private lateinit var fragmentManagerHelper: SupportFragmentManagerHelper

    /**
     * runGameWithParams stores a copy here before its checks. onSaveInstanceState saves it and
     * onCreate restores it, so runGameWithLastLaunchGameParams can still replay the launch after
     * the activity is recreated.
     */
    private var lastLaunchGameParams: LaunchGameParams? = null
    /**
     * Subclasses may leave this null. Every use goes through a safe call, so the server-time logic
     * then has no visible effect.
     */
    var timeStatusBarView: TimeStatusBarView? = null
    /** The server time collectors onStart starts; onStop cancels them. */
    private val serverTimeJobs = mutableListOf<Job>()

    /**
     * lockBackButton writes this flag, and nothing in this class reads it.
     */
    var isBackButtonLocked = false

    /**
     * This starts as true and is false only between onPause and onResume. checkConnection shows
     * its alert only while it is true, and the fragment helpers that check it drop transactions
     * while it is false.
     */
    var resumed = true

    /**
     * This is the main container used by addFragment, replaceFragment and replaceAllFragments, as
     * opposed to popupFragmentContainerId.
     */
    @get:IdRes
    abstract val fragmentContainerId: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The helper is registered with recursive set to true, so fragments in nested child
        // managers report their lifecycle to it as well.
        fragmentManagerHelper = SupportFragmentManagerHelper()
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentManagerHelper, true)
        repository = middleLayer.repository
        commonStyles = repository.commonStyles
        lobbyStyles = repository.styles
        settings = middleLayer.settings
        userService = middleLayer.userService
        umsService = middleLayer.umsService
        reconnectionManager = middleLayer.reconnectionManager
        windowSessionManager = middleLayer.windowSessionManager
        waitingMessagesManager = middleLayer.waitingMessagesManager
        realityCheck = middleLayer.realityCheck

        // Fullscreen hides the system status bar whenever the licensee enables server time.
        // onStart then sizes timeStatusBarView to the status bar height in its place.
        if (repository.configs.licenseeSettings.statusBar.isServerTimeEnabled) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        if (savedInstanceState != null) {
            // On API 33 and above the typed getParcelable is used; older versions fall back to the
            // deprecated untyped call. A missing key leaves lastLaunchGameParams null.
            lastLaunchGameParams = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getParcelable(LAST_LAUNCH_GAME_PARAMS_KEY, LaunchGameParams::class.java)
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getParcelable<LaunchGameParams>(LAST_LAUNCH_GAME_PARAMS_KEY)
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // A null window attribute set counts as no flags. The keyboard workaround is installed
        // only when the fullscreen bit is set, either by onCreate above or by a subclass before
        // this point.
        if ((window.attributes?.flags ?: 0) and WindowManager.LayoutParams.FLAG_FULLSCREEN > 0) {
            AndroidBug5497Workaround.assistActivity(this)
        }
    }

    override fun onPause() {
        super.onPause()
        // This is cleared right after super so that fragment helpers and checkConnection stop
        // acting as soon as the activity pauses.
        resumed = false
        reconnectionManager.onPause()
        realityCheck.deactivate()
        windowSessionManager.deactivate()
        waitingMessagesManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        // The services are reactivated in the same order onPause stops them. This activity is
        // passed in as their context or listener.
        reconnectionManager.onResume(supportFragmentManager, this)
        realityCheck.activate(this)
        windowSessionManager.activate(this)
        waitingMessagesManager.onResume(this, false)
    }

    override fun onStop() {
        super.onStop()
        // Iterable.onEach cancels every collector started by observeServerTimeSetting and then
        // returns the list for clearing. Clearing it stops jobs from piling up across repeated
        // start and stop cycles.
        serverTimeJobs.onEach { it.cancel() }.clear()
    }

    /**
     * The reconnection callbacks do nothing here; subclasses can override them.
     */
    override fun onFailedToReconnect() {
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The value is written before super, and a null value is stored as null, which onCreate
        // restores as null.
        outState.putParcelable(LAST_LAUNCH_GAME_PARAMS_KEY, lastLaunchGameParams)
        super.onSaveInstanceState(outState)
    }

    override fun onReconnected() {
    }

    override fun onStart() {
        super.onStart()
        // The bar is shown only when this header style exists and the licensee turns server time
        // on. In every other case it is hidden with GONE.
        val headerStyle = lobbyStyles["navigation_header:header"]
        val licenseeSettings = repository.configs.licenseeSettings
        if (headerStyle != null && licenseeSettings.statusBar.isServerTimeEnabled) {
            timeStatusBarView?.apply {
                // The height is matched to the system status bar that the fullscreen flag from
                // onCreate hid.
                layoutParams.height = AndroidUtils.getStatusBarHeight(this@BaseActivity.resources)
                commonStyles?.let { applyLobbyConfig(it, headerStyle) }

                // This runs on every start and is balanced by the job cancellation in onStop.
                observeServerTimeSetting()
                setVisibility(
                    middleLayer.repository.regulationConfig.panelConfig,
                    userService.userState.isLoggedIn
                )
            }
        } else {
            timeStatusBarView?.visibility = View.GONE
        }
    }

    /**
     * This returns false whenever there is no connection, but shows the alert only while resumed.
     * A paused activity therefore gets a silent false.
     */
    fun checkConnection(messageOnError: String = I18N.get("LOBBY_NO_INTERNET_MESSAGE")): Boolean {
        if (!AndroidUtils.hasConnection(this)) {
            if (resumed) {
                Alert.builder()
                    .requestId(1)
                    .message(messageOnError)
                    .show(supportFragmentManager, null)
            }
            return false
        }
        return true
    }

    /**
     * The timer is first synced from the cached session start time, then visibility is set. Next,
     * when the user is logged in and the timer is server based, session start and the regulation
     * warning are fetched on IO. Last, the server time offset is fetched or reset. Every network
     * failure is ignored.
     */
    fun checkServerTimeSetting() {
        timeStatusBarView?.setSessionTimerState(
            userService.userState.isLoggedIn,
            userService.lastUserSessionStartTime
        )

        timeStatusBarView?.setVisibility(
            middleLayer.repository.regulationConfig.panelConfig,
            userService.userState.isLoggedIn
        )

        if (userService.userState.isLoggedIn && middleLayer.repository.regulationConfig.panelConfig.timer.isTimeBasedOnServer) {
            lifecycleScope.launch {
                // The Job() added to the context becomes the parent of this block, so cancelling
                // lifecycleScope does not cancel IO work that is already running. The same pattern
                // is used in the other network calls in this class.
                withContext(Dispatchers.IO + Job()) {
                    try {
                        // The two requests run at the same time, and the awaits only collect their
                        // results.
                        val sessionStartDeferred = async { userService.userSessionStartTime }
                        val regulationWarningMessageDeferred =
                            async { middleLayer.webX.getRegulationWarningMessage() }
                        val sessionStart = sessionStartDeferred.await()
                        val newRegulationWarningMessage =
                            regulationWarningMessageDeferred.await().timeStamp
                        // The timer is redrawn only when the server's session start differs from
                        // the cached one. An equal value skips the main-thread hop.
                        if (sessionStart != userService.lastUserSessionStartTime) {
                            withContext(Dispatchers.Main) {
                                timeStatusBarView?.setSessionTimerState(
                                    userService.userState.isLoggedIn,
                                    sessionStart
                                )
                            }
                        }
                        // The cache is updated even when the value is unchanged, so the next call
                        // compares against the latest server answer.
                        userService.lastUserSessionStartTime = sessionStart
                        // A new regulation warning timestamp resets the offset to an empty
                        // ServerTimeOffsetInfo. The stored timestamp then moves forward, so the
                        // reset happens once per new warning.
                        if (userService.lastRegulationWarningMessage != newRegulationWarningMessage) {
                            withContext(Dispatchers.Main) {
                                timeStatusBarView?.setTimeOffset(ServerTimeOffsetInfo()) // reset timer
                            }
                        }
                        userService.lastRegulationWarningMessage = newRegulationWarningMessage
                    } catch (ex: Exception) {
                        //ignore
                    }
                }
            }
        }

        // Server time needs the licensee switch, the user setting and a logged-in user. The same
        // condition is passed on to getServerTimeOffset.
        if (middleLayer.repository.configs.licenseeSettings.statusBar.isServerTimeEnabled && settings.isServerTimeEnabled && userService.userState.isLoggedIn) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO + Job()) {
                    try {
                        val result =
                            middleLayer.webX.getServerTimeOffset(settings.isServerTimeEnabled && userService.userState.isLoggedIn)
                        withContext(Dispatchers.Main) {
                            timeStatusBarView?.setTimeOffset(result)
                        }
                    } catch (ex: Exception) {
                        //ignore
                    }
                }
            }
        } else {
            // In any other case the bar gets a default ServerTimeOffsetInfo in place of a server
            // offset.
            timeStatusBarView?.setTimeOffset(ServerTimeOffsetInfo())
        }
    }

    override fun onAlertButtonClicked(
        requestId: Int,
        buttonType: Int,
        extras: Bundle?
    ) {
        // Each dialog's request id picks its handler, and ids not listed here are ignored.
        when (requestId) {
            BaseReconnectionManager.REQUEST_ID -> {
                when (buttonType) {
                    // The reconnection dialog's buttons map to Retry or Close, and any other
                    // button type does nothing.
                    BaseReconnectionManager.BUTTON_RETRY -> reconnectionManager.onReconnectionDialogButtonClicked(ReconnectionManager.DialogAction.Retry)
                    BaseReconnectionManager.BUTTON_CLOSE -> reconnectionManager.onReconnectionDialogButtonClicked(ReconnectionManager.DialogAction.Close)
                }
            }
            BaseReconnectionManager.REQUEST_GIVE_UP -> reconnectionManager.onReconnectionDialogButtonClicked(
                ReconnectionManager.DialogAction.Ok
            )
            // Alerts with request id 5 or 12 only tell waitingMessagesManager that its dialog
            // closed.
            5, 12 -> waitingMessagesManager.onAlertDialogClosed()
            WindowSessionManager.REQUEST_ANSWER -> {
                // The notification comes back in the extras. When it is missing, the answer is
                // dropped.
                extras?.getParcelable<WindowSessionNotification>(WindowSessionNotification.BUNDLE_KEY)
                    ?.let {
                        // Only BUTTON_ACCEPT counts as accepting; any other button reports a
                        // refusal. Notifications marked for manual close are then taken off the
                        // queue.
                        windowSessionManager.acceptDialog(buttonType == WindowSessionManager.BUTTON_ACCEPT, it)
                        if (it.isManualClose) {
                            windowSessionManager.removeCurrentNotificationFromQueue()
                        }
                    }
            }
            WindowSessionManager.REQUEST_MESSAGE -> {
                extras?.getParcelable<WindowSessionNotification>(WindowSessionNotification.BUNDLE_KEY)
                    ?.let {
                        if (it.isManualClose) {
                            windowSessionManager.removeCurrentNotificationFromQueue()
                        }
                    }
            }
            CommonDialogs.REQUEST_AGE_VERIFICATION -> {
                if (buttonType == AlertDialogFragmentSupport.BUTTON_NEGATIVE) {
                    // The negative answer ends the process. The throw runs only if exit were to
                    // return.
                    System.exit(0) //Actually, it calls Runtime.getRuntime().exit(status);
                    throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
                }
                // Any other button shows the GDPR dialog and then records that age was verified.
                middleLayer.lobby.commonDialogs.showGDPR(this)
                settings.ageVerified = true
            }
            CommonDialogs.REQUEST_USER_POLICY -> {
                settings.userPolicyDialogShown = true
            }
            CommonDialogs.REQUEST_GDPR -> {
                // Once gdprVerified is set, showAgeGdprAndUserPolicy moves on. For example, with
                // age verified and the policy not yet shown, it calls showUserPolicy.
                settings.gdprVerified = true
                showAgeGdprAndUserPolicy()
            }
            CommonDialogs.REQUEST_SHARE -> if (buttonType == AlertDialogFragmentSupport.BUTTON_POSITIVE) {
                shareApplication()
            }
            RealityCheck.REQUEST_ID -> {
                // The dialog id and the button's string id both come from extras. A missing button
                // string id throws NullPointerException at the double bang, while a missing dialog
                // id or extras does nothing.
                if (extras != null) {
                    val dialogId = extras.getString("dialogId")
                    if (dialogId != null) {
                        when (buttonType) {
                            AlertDialogFragmentSupport.BUTTON_POSITIVE -> realityCheck.realityCheckDialogButtonClicked(
                                dialogId,
                                extras.getString("positiveButtonStringId")!!
                            )
                            AlertDialogFragmentSupport.BUTTON_NEGATIVE -> realityCheck.realityCheckDialogButtonClicked(
                                dialogId,
                                extras.getString("negativeButtonStringId")!!
                            )
                        }
                    }
                }
            }
            CommonDialogs.REQUEST_APP_SETTINGS -> if (buttonType == AlertDialogFragmentSupport.BUTTON_POSITIVE) {
                AndroidUtils.openApplicationSystemSettings(this)
            }
            CommonDialogs.REQUEST_CONFIRM_AGE -> {
                onConfirmAgeAlertClick(buttonType)
            }
            // Request id 113 handles only the continue-download button and needs a GameInfo in its
            // extras.
            113 -> {
                if (extras != null) {
                    when (buttonType) {
                        GameDownloadErrorHelper.BUTTON_ID_CONTINUE_DOWNLOAD -> {
                            val gameInfo =
                                extras.getParcelable<GameInfo>(GameDownloadErrorHelper.GAME_INFO)
                            if (gameInfo != null) {
                                val gameWrapper =
                                    GameWrapperFactory.getGameWrapper(gameInfo)
                                val downloadInfo =
                                    gameWrapper.createDownloadInfo(this, gameInfo)
                                // For example, a Paused or Non state restarts the download, and a
                                // CheckingUpdate or WaitingForUpdate state restarts the update.
                                // Any other state does nothing.
                                if (downloadInfo.state == GameState.Paused || downloadInfo.state == GameState.Non) {
                                    middleLayer.gameLayer.downloadGame(gameInfo, true)
                                } else if (downloadInfo.state == GameState.CheckingUpdate ||
                                    downloadInfo.state == GameState.WaitingForUpdate
                                ) {
                                    middleLayer.gameLayer.updateGame(gameInfo, true)
                                }
                            }
                        }
                    }
                }
            }
            BaseReconnectionManager.REQUEST_RE_LOGIN -> {
                when (buttonType) {
                    BaseReconnectionManager.BUTTON_RE_LOGIN -> {
                        // The dialog is closed with CloseReLogin before the stack is popped back
                        // to the main screen.
                        reconnectionManager.onReconnectionDialogButtonClicked(ReconnectionManager.DialogAction.CloseReLogin)
                        popToMainScreen()
                    }
                }
            }
            // Request id 57 is passed on unchanged, together with its button and extras.
            57 -> middleLayer.rateMyAppController.onAlertButtonClicked(
                requestId,
                buttonType,
                extras
            )
        }
    }

    override fun openChat() {
        // Every chat type needs a connection; without one, checkConnection's alert is the only
        // result.
        if (!checkConnection()) {
            return
        }
        when (middleLayer.repository.configs.licenseeSettings.chat.type) {
            // The built-in chat goes on the named back stack with popStack set to true, so an
            // earlier chat entry is popped before the new one is pushed.
            ChatType.BRALEVO -> addFragment(ChatFragment.newInstance(), CHAT_FRAGMENT_STACK_NAME, true, true)
            ChatType.EXTERNAL -> openUrl(
                ExternalPageParams(
                    UrlType.EXTERNAL_CHAT.id,
                    I18N.get("LOBBY_CHAT_WINDOW_HEADER_TITLE"),
                    noHeader = true
                ),
                true
            )
            // The live agent URL is fetched on IO and appended to the external chat URL id. A
            // failure is only logged, and no page opens.
            ChatType.LIVE_AGENT -> lifecycleScope.launch {
                withContext(Dispatchers.IO + Job()) {
                    try {
                        val url = middleLayer.webX.getLiveAgentUrl()
                        withContext(Dispatchers.Main) {
                            openUrl(
                                ExternalPageParams(
                                    UrlType.EXTERNAL_CHAT.id + url,
                                    "",
                                    noHeader = true
                                ),
                                true
                            )
                        }
                    } catch (ex: Exception) {
                        Logger.debug("Failed to get live agent url: ${ex.message}")
                    }
                }
            }
            else -> {}
        }
    }

    override fun onAlertUrlClicked(requestId: Int, url: String) {
        // The request id is not used; every URL alert opens the page with an empty title.
        middleLayer.lobby.openUrl(this, ExternalPageParams(url, ""))
    }

    override fun getContext(): Context = this

    override fun lockBackButton(isLocked: Boolean) {
        isBackButtonLocked = isLocked
    }

    /**
     * This is called when an external page closes.
     */
    override fun onCloseScreen() {
        supportFragmentManager.popBackStack()
        if (supportFragmentManager.backStackEntryCount == 0) {
            finish()
        }
    }

    override fun handleWebViewScheme(url: String) {
        Utils.openUrlWithMode(
            this,
            rawUrl = url,
            clientType = repository.licenseeSettings.clientType
        )
    }

    /**
     * This always returns true, so dialogs are never held back by this class.
     */
    override fun canShowDialog(): Boolean = true

    open fun navigateToRedirectUrl(url: String) {
        //can be overriden if necessary
    }

    override fun navigateToForceUpdateScreen() {
        //can be overridden if necessary
    }

    override fun openUrl(pageParams: ExternalPageParams, noHeader: Boolean) {
        // Pages that hide engagement messages go straight to the lobby with a copy of their
        // params. All other pages first pass through Utils.openUrlWithMode, and the processed URL
        // replaces the original in the copy.
        if (pageParams.hideIMSEngagementMessages) {
            middleLayer.lobby.openUrl(this, pageParams.copy())
        } else {
            Utils.openUrlWithMode(
                this,
                middleLayer.getUrls,
                pageParams.url,
                repository.licenseeSettings.clientType
            ) { processedUrl, _ ->
                middleLayer.lobby.openUrl(this, pageParams.copy(url = processedUrl))
            }
        }
    }

    override fun openUrlInBrowser(url: String) {
        try {
            // The http prefix also matches https, and those URLs go through the Browser open mode.
            // Any other scheme is handed to the system's main browser activity with the URL as its
            // data.
            if (url.startsWith("http")) {
                Utils.openUrlWithMode(
                    this,
                    rawUrl = url,
                    clientType = repository.licenseeSettings.clientType,
                    openMode = UrlsConfig.OpenMode.Browser
                )
            } else {
                val selectorIntent = Intent.makeMainSelectorActivity(
                    Intent.ACTION_MAIN,
                    Intent.CATEGORY_APP_BROWSER
                )
                startActivity(
                    selectorIntent.setData(Uri.parse(url))
                )
            }
        } catch (ex: Exception) {
            //ignore exception
        }
    }

    override fun runGameForReal(
        gameId: String,
        analyticsParams: Map<String, String>,
        forcedLiveLaunch: Boolean
    ) {
        // A game missing from the lobby is replaced by a live mock only when forcedLiveLaunch is
        // set. Otherwise the user is sent to the main screen.
        var gameInfo = middleLayer.lobbyRepository.getLobbyGame(gameId)
        if (gameInfo == null && forcedLiveLaunch) {
            gameInfo = LobbyGameInfo.liveMockGameInfo(
                gameId,
                middleLayer.lobby.getIntegrationType(GameInfo.GameTechnology.LIVE)
            )
        }
        // The game is launched or shown only when this activity also implements ICommonNavigator.
        // If it does not, a found game leads nowhere.
        val navigator = (this as? ICommonNavigator)
        if (gameInfo != null) {
            if (navigator != null) {
                // Only an Installed game runs directly in real mode. Any other state opens its
                // details, which requires a "{game_source}" entry in analyticsParams; without it
                // the double bang throws.
                if (middleLayer.gameLayer.getGameState(gameInfo) == GameState.Installed) {
                    navigator.runGame(
                        LaunchGameParams(
                            gameId = gameId,
                            lobbyGameInfo = gameInfo,
                            isRealMode = true,
                            analyticsParams = analyticsParams
                        )
                    )
                } else {
                    navigator.showGameDetails(
                        gameInfo,
                        gameSource = analyticsParams["{game_source}"]!!
                    )
                }
            }
        } else {
            navigator?.goToMainScreen()
        }
    }

    override fun skipMessageProcessing(): Boolean {
        return false
    }

    override fun runGameWithParams(gameParams: LaunchGameParams) {
        // The copy is stored before any check, so a later replay from the broken-game or age
        // dialog uses these params.
        lastLaunchGameParams = gameParams.copy()
        // While the player has broken games, their dialog comes first; its continue runs
        // runGameWithLastLaunchGameParams(true).
        val brokenGames = middleLayer.repository.userInfo.brokenGames
        if (brokenGames.isNotEmpty() && !gameParams.skipBrokenGameCheck) return BrokenGameDialog.show(fragmentManager, brokenGames, true)
        // Temporary age verification applies only to non-real launches. The params are parked in
        // temporaryAgeVerification so that onConfirmAgeAlertClick can launch them after
        // confirmation.
        if (!gameParams.isRealMode && middleLayer.temporaryAgeVerification.needToVerify()) {
            middleLayer.temporaryAgeVerification.setGameParams(gameParams)
            middleLayer.lobby.commonDialogs.showConfirmAgeDialog(this)
        } else {
            middleLayer.runGame(this, gameParams)
        }
    }

    override fun runGameWithLastLaunchGameParams(skipBrokenGameCheck: Boolean?) {
        // The stored copy itself is changed. A null argument keeps its current
        // skipBrokenGameCheck, and with no stored params nothing happens.
        lastLaunchGameParams?.let {
            skipBrokenGameCheck?.let { param ->
                it.skipBrokenGameCheck = param
            }
            runGameWithParams(it)
        }
    }

    override fun launchApp(checkMaintenancePage: Boolean) {
    }

    override fun showSearch() {
    }

    override fun showAutoLogin(
        username: String?,
        password: String?,
        temptoken: String?,
        externalToken: String?,
        extras: Bundle?,
        addToBackStack: Boolean
    ) {
    }

    // The login navigator's screens (BaseLoginContract.Navigator), for the activities that host the login screen.
    fun closeForgotPasswordScreen() {
        supportFragmentManager.popBackStack()
    }

    fun closeChangePasswordScreen() {
        // Nothing happens while the activity is finishing. Stored fingerprint credentials are
        // cleared only when fingerprint login would be offered.
        if (!isFinishing) {
            if (middleLayer.fingerprintLogin.shouldOfferFingerprint()) {
                middleLayer.fingerprintLogin.clearCredentials()
            }
            supportFragmentManager.popBackStack()
        }
    }

    fun showForgotPasswordScreen(gameInfo: GameInfo?, userName: String?) {
        // The web flow turns the FORGOT URL id into a page URL before showing it in an
        // ExternalPageFragment. The native flow shows ForgotPasswordFragment. Both need a
        // connection.
        if (middleLayer.repository.licenseeSettings.isWebForgotPasswordEnabled) {
            Utils.openUrlWithMode(
                this,
                middleLayer.getUrls,
                UrlType.FORGOT.id,
                middleLayer.repository.licenseeSettings.clientType
            ) { url: String, scope: FragmentScope? ->
                addFragment(
                    ExternalPageFragment.builder()
                        .withTitle(I18N["LOBBY_FORGOT_PASSWORD_SCREEN_TITLE"])
                        .withUrl(url)
                        .noLoginButton()
                        .noSubHeader()
                        .noSearch()
                        .build(),
                    true
                )
            }
        } else {
            addFragment(ForgotPasswordFragment.newInstance(gameInfo, userName), true)
        }
    }

    fun showChangePasswordScreen(gameInfo: GameInfo?) {
        val changePasswordFragment = ChangePasswordFragment.newInstance(gameInfo)
        // The licensee setting decides between the popup container and the main container, and
        // both need a connection.
        if (middleLayer.repository.licenseeSettings.isPopupChangePasswordEnabled) {
            addPopupFragment(changePasswordFragment, true)
        } else {
            addFragment(changePasswordFragment, true)
        }
    }

    /** The lobby's start: the age alert (47) until the age is verified, then GDPR (52) and the user policy (69) until accepted. */
    fun showAgeGdprAndUserPolicy() {
        val commonDialogs = middleLayer.lobby.commonDialogs
        when {
            // The checks run in order, so at most one dialog is shown per call.
            !settings.ageVerified -> commonDialogs.showAgeVerification(this)
            !settings.gdprVerified -> commonDialogs.showGDPR(this)
            !settings.userPolicyDialogShown -> commonDialogs.showUserPolicy(this)
        }
    }

    fun onConfirmAgeAlertClick(buttonType: Int) {
        // Only the positive button counts. The parked launch runs first and verification is
        // recorded afterwards. Any other button leaves the params parked and verification unset.
        if (buttonType == AlertDialogFragmentSupport.BUTTON_POSITIVE) {
            val gameParams = middleLayer.temporaryAgeVerification.getGameParams()
            if (gameParams != null) {
                middleLayer.runGame(this, gameParams)
            }
            middleLayer.temporaryAgeVerification.setVerified()
        }
    }

    override fun isRedirectMode(): Boolean = false

    private fun shareApplication() {
        val sharingIntent =
            Intent(Intent.ACTION_SEND)
        // The share path is placed into the localized invite message through String.format.
        val body = String.format(
            I18N.get("SHARE_DIALOG_INVITE_MESSAGE"),
            middleLayer.repository.defaultUrlsConfig.sharePath
        )
        // The formatted body is sent as HTML text through the system chooser.
        sharingIntent.putExtra(
            Intent.EXTRA_TEXT,
            Html.fromHtml(body)
        )
        sharingIntent.type = "text/html"
        startActivity(
            Intent.createChooser(
                sharingIntent,
                I18N.get("SHARE_DIALOG_INVITE_TITTLE")
            )
        )
    }

    fun showShareDialog() {
        if (repository.licenseeSettings.isShareEnabled) {
            val configStyle = middleLayer.lobbyRepository.commonStyles
                .getConfigStyle("popup_shared:share_dialog")
            val commonDialogs = middleLayer.lobby.commonDialogs
            val imageUrl = configStyle?.getContentStyle("imageview:dialog_image")?.url
            // A missing share style or image URL throws NullPointerException here, but only when
            // sharing is enabled.
            commonDialogs.showShareDialog(this, imageUrl!!)
        }
    }

    fun startForceUpdateScreen() {
        val intent = Intent(this, UpdateActivity::class.java)
        // This extra marks the update screen as a forced update.
        intent.putExtra("is_force", true)
        startActivity(intent)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go to the user service and to any fragment tagged "loginFragment", whatever the
        // request code.
        middleLayer.userService.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentByTag("loginFragment")?.let {
            it.onActivityResult(requestCode, resultCode, data)
        }
        // A result for request code 513 lifts the block on bonus messages and reality checks.
        if (requestCode == 513) {
            ServerNotificationBlocker.bonusMessagesAndRealityCheckBlocked = false
        }
    }

    fun startSplashScreen(checkMaintenance: Boolean) {
        val intent = Intent(this, SplashScreenActivity::class.java)
        intent.putExtra("playSplashVideoExtra", false)
        intent.putExtra("checkMaintenance", checkMaintenance)
        // The splash is started without its video and is told whether to check for maintenance.
        // This activity then finishes, so it is not left below the splash.
        startActivity(intent)
        finish()
    }

    fun showDeposit(depositUrlType: UrlType, screenTitle: String) {
        // The external cashier is used only when it is enabled and a connection exists. Without a
        // connection, the native or web cashier below is tried.
        if (repository.configs.licenseeSettings.isExternalCashier && checkConnection()) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO + Job()) {
                    try {
                        val externalCashierUrl =
                            middleLayer.webX.getExternalCashierUrl(depositUrlType.id)
                        withContext(Dispatchers.Main) {
                            openUrl(ExternalPageParams(externalCashierUrl, ""), false)
                        }
                    } catch (e: Exception) {
                        Logger.debug("Failed to get session cashier url: ${e.message}")
                    }
                }
            }
        } else {
            with(middleLayer.repository) {
                if (licenseeSettings.isNativeCashierSubmenuEnabled) {
                    // requireNotNull throws IllegalArgumentException when the licensee enables the
                    // native submenu without a cashier submenu style.
                    addFragment(
                        SubmenuFragment.newInstance(
                            null,
                            requireNotNull(menuConfig.cashierSubmenuStyle),
                            isCashier = true
                        )
                    )
                } else {
                    // The deposit URL id is resolved to a page URL first, and the page opens
                    // without a deposit button or search.
                    Utils.openUrlWithMode(
                        context = this@BaseActivity,
                        getUrls = middleLayer.getUrls,
                        rawUrl = depositUrlType.id,
                        clientType = licenseeSettings.clientType
                    ) { processedUrl, _ ->
                        addFragment(
                            ExternalPageFragment.builderWithBack()
                                .withTitle(screenTitle)
                                .withUrl(processedUrl)
                                .noDepositButton()
                                .noSearch()
                                .build()
                        )
                    }
                }
            }
        }
    }

    /**
     * The search mode from the games repository picks between the preview search fragment and the
     * plain search fragment in both createSearchFragment overloads.
     */
    private fun isGamePreviewSearch() =
        middleLayer.gamesRepository.getSearchMode() == SearchMode.WITH_GAMES_PREVIEW

    fun createSearchFragment(): SearchFragment =
        if (isGamePreviewSearch()) {
            SearchWithGamesPreviewFragment.newInstance()
        } else {
            SearchFragment.newInstance()
        }

    fun createSearchFragment(searchText: String?): SearchFragment =
        if (isGamePreviewSearch()) {
            SearchWithGamesPreviewFragment.newInstance(searchText)
        } else {
            SearchFragment.newInstance(searchText)
        }

    /**
     * Popup helpers never remove anything first; only main-container calls clear the popup through
     * findFragmentToRemove.
     */
    protected fun addPopupFragment(fragment: Fragment) {
        addFragmentToContainer(popupFragmentContainerId, fragment, null, false)
    }

    protected fun addPopupFragment(fragment: Fragment, needConnection: Boolean) {
        addFragmentToContainer(
            popupFragmentContainerId,
            fragment,
            null,
            needConnection
        )
    }

    protected fun replacePopupFragment(fragment: Fragment) {
        // A popup replace always pops the whole back stack, with no connection check and no
        // forcing.
        replaceFragmentInContainer(popupFragmentContainerId, fragment, null, true, false, false)
    }

    protected fun replacePopupFragment(
        fragment: Fragment,
        popStack: Boolean,
        needConnection: Boolean
    ) {
        replaceFragmentInContainer(
            popupFragmentContainerId,
            fragment,
            null,
            popStack,
            needConnection,
            false
        )
    }

    /**
     * Every main-container change first removes the current popup fragment, if
     * findFragmentToRemove returns one.
     */
    protected fun addFragment(fragment: Fragment) {
        val fragmentToRemove = findFragmentToRemove()
        addFragmentToContainer(fragmentContainerId, fragment, fragmentToRemove, false)
    }

    fun addFragment(fragment: Fragment, needConnection: Boolean) {
        val fragmentToRemove = findFragmentToRemove()
        addFragmentToContainer(fragmentContainerId, fragment, fragmentToRemove, needConnection)
    }

    /**
     * Replacing is not added to the back stack. By default it clears the stack first and is
     * dropped while paused unless force is set.
     */
    fun replaceFragment(
        fragment: Fragment,
        force: Boolean = false,
        popStack: Boolean = true,
        needConnection: Boolean = false
    ) {
        val fragmentToRemove = findFragmentToRemove()
        replaceFragmentInContainer(
            fragmentContainerId,
            fragment,
            fragmentToRemove,
            popStack,
            needConnection,
            force
        )
    }

    /**
     * Named additions go through the overload that checks resumed and uses the name as both the
     * fragment tag and the back stack name.
     */
    fun addFragment(
        fragment: Fragment,
        backStackName: String,
        popStack: Boolean,
        needConnection: Boolean
    ) {
        val fragmentToRemove = findFragmentToRemove()
        addFragmentToContainer(
            fragmentContainerId,
            fragment,
            fragmentToRemove,
            backStackName,
            popStack,
            needConnection
        )
    }

    protected fun addPopupFragment(fragment: Fragment, backStackName: String, popStack: Boolean, needConnection: Boolean) {
        addFragmentToContainer(popupFragmentContainerId, fragment, null, backStackName, popStack, needConnection)
    }

    /**
     * A fragment that is not added, or a ToasterDialog, is never returned, so toasters outlive
     * screen changes.
     */
    protected fun findFragmentToRemove(): Fragment? {
        val fragment = supportFragmentManager.findFragmentById(popupFragmentContainerId)
        return if (fragment == null || !fragment.isAdded || fragment is ToasterDialog) null else fragment
    }

    private fun addFragmentToContainer(
        @IdRes containerId: Int,
        fragment: Fragment,
        fragmentToRemove: Fragment?,
        needConnection: Boolean
    ) {
        // This overload does not check resumed, so it can still commit while the activity is
        // paused.
        if (needConnection && !checkConnection()) {
            return
        }

        // The popup is removed in its own transaction, apart from the animated replace.
        fragmentToRemove?.let {
            supportFragmentManager.beginTransaction()
                .remove(it)
                .commit()
        }

        // The unnamed back stack entry lets back undo the replace. commit only schedules the
        // transaction.
        getTransaction()
            .replace(containerId, fragment)
            .addToBackStack(null)
            .commit()
    }

    private fun replaceFragmentInContainer(
        @IdRes containerId: Int,
        fragment: Fragment,
        fragmentToRemove: Fragment?,
        popStack: Boolean,
        needConnection: Boolean,
        force: Boolean
    ) {
        if (needConnection && !checkConnection()) {
            return
        }
        // The connection check comes before the resumed check, so a paused activity may still show
        // nothing and return early. force skips only the resumed check.
        if (!resumed && !force) {
            return
        }
        var currentFragmentToRemove = fragmentToRemove

        if (popStack) {
            // The whole back stack is popped at once. That can already take out the popup
            // fragment, which is then no longer added and is not removed a second time.
            supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            if (currentFragmentToRemove?.isAdded == false) {
                currentFragmentToRemove = null
            }
        }

        // The commit runs right away with state loss allowed and adds no back stack entry.
        getTransaction()
            .replace(containerId, fragment)
            .apply { currentFragmentToRemove?.let(::remove) }
            .commitNowAllowingStateLoss()
    }

    private fun addFragmentToContainer(
        @IdRes containerId: Int,
        fragment: Fragment,
        fragmentToRemove: Fragment?,
        backStackName: String,
        popStack: Boolean,
        needConnection: Boolean
    ) {
        // Here the resumed check comes first, so a paused activity never shows the connection
        // alert.
        if (!resumed) {
            return
        }
        if (needConnection) {
            // Login fragments get a cannot-connect message in place of the no-internet one.
            val messageOnError =
                if (fragment is BaseLoginFragment<*, *>) "LOBBY_RECONNECTION_CANNOT_CONNECT" else "LOBBY_NO_INTERNET_MESSAGE"
            if (!checkConnection(I18N.get(messageOnError))) {
                return
            }
        }
        var currentFragmentToRemove = fragmentToRemove

        if (popStack) {
            // Popping by name removes the named entry and everything above it. When no entry has
            // that name, nothing is popped.
            supportFragmentManager.popBackStack(backStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            if (currentFragmentToRemove?.isAdded == false) {
                currentFragmentToRemove = null
            }
        }

        // The back stack name is also the fragment tag, so the fragment can be found by
        // findFragmentByTag.
        getTransaction()
            .replace(containerId, fragment, backStackName)
            .apply { currentFragmentToRemove?.let(::remove) }
            .addToBackStack(backStackName)
            .commit()
    }

    override fun provideFragmentManager(): FragmentManager {
        return supportFragmentManager
    }

    /**
     * The four animations are enter, exit, pop enter and pop exit, and every helper transaction
     * except popup removal uses them.
     */
    private fun getTransaction() = supportFragmentManager
        .beginTransaction()
        .setCustomAnimations(
            R.anim.slide_in,
            R.anim.alpha_from_one_to_zero,
            R.anim.alpha_from_zero_to_one,
            R.anim.slide_out
        )

    protected fun popToMainScreen(): Boolean {
        // Both main screen types are looked for; when neither exists, nothing is popped and false
        // is returned.
        val mainFragments = fragmentManagerHelper.getAllFragmentsByManager(supportFragmentManager)
            .filterIsInstance<MainScreenFragment>()
        val mainFragmentFound = mainFragments.isNotEmpty()

        val mainWithTabsFragments =
            fragmentManagerHelper.getAllFragmentsByManager(supportFragmentManager)
                .filterIsInstance<MainScreenWithTabsFragment>()
        if (mainWithTabsFragments.isNotEmpty() || mainFragmentFound) {
            // For example, with fragments [MainScreenFragment, SearchFragment, ChatFragment], the
            // reversed walk reaches ChatFragment first and pops the whole stack. SearchFragment
            // then sees a count of zero, and true is returned.
            fragmentManagerHelper.getAllFragmentsByManager(supportFragmentManager).reversed()
                .forEach { fragment ->
                    with(supportFragmentManager) {
                        if (fragment !is MainScreenFragment && fragment !is MainScreenWithTabsFragment && this.backStackEntryCount > 0) {
                            popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        }
                    }
                }
            return true
        } else {
            return false
        }
    }

    protected fun replaceAllFragments(vararg fragments: Fragment) {
        with(supportFragmentManager) {
            // The back stack pop is only scheduled, while the main container's fragment is removed
            // at once.
            popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            findFragmentById(fragmentContainerId)?.run {
                beginTransaction()
                    .setAllowOptimization(true)
                    .remove(this)
                    .commitNow()
            }
            findFragmentById(popupFragmentContainerId)?.run {
                beginTransaction()
                    .setAllowOptimization(true)
                    .remove(this)
                    .commit()
            }
            // Each fragment replaces the main container in order. The first is the base with no
            // back stack entry; later ones are added to the back stack, so back returns to the one
            // before.
            fragments.forEachIndexed { index, fragment ->
                beginTransaction()
                    .setAllowOptimization(true)
                    .replace(fragmentContainerId, fragment)
                    .apply {
                        if (index > 0) {
                            replace(fragmentContainerId, fragment)
                                .addToBackStack(null)
                        }
                    }
                    .commit()
            }
        }
    }

    protected fun removeAllAlertDialogFragments() {
        fragmentManagerHelper.getAllFragmentsByType(
            AlertDialogFragmentSupport::class.java
        ).forEach {
            // Alerts already being removed are skipped, and alerts flagged to survive logout stay
            // open.
            if (!it.isRemoving && !it.isAlertSurvivesLogout) {
                it.dismissAllowingStateLoss()
            }
        }
    }

    protected fun observeServerTimeSetting() {
        // Only changes of isLoggedIn pass distinctUntilChanged; other user state updates are
        // dropped. flowOn(Dispatchers.IO) covers only the upstream, so onEach and
        // checkServerTimeSetting run on lifecycleScope's main dispatcher. catch comes after onEach
        // and onCompletion, so an exception from either is logged and ends this collection without
        // reaching lifecycleScope. Both collections last until onStop.
        serverTimeJobs += userService.userStateFlow
            .distinctUntilChanged { oldState, newState ->
                oldState.isLoggedIn == newState.isLoggedIn
            }
            .flowOn(Dispatchers.IO)
            .onEach {
                Logger.debug("ServerTime userStateFlow event: $it")
                checkServerTimeSetting()
            }
            .onCompletion {
                Logger.debug("ServerTime userStateFlow onCompletion: $it")
            }
            .catch {
                Logger.debug("ServerTime userStateFlow exception: $it")
            }
            .launchIn(lifecycleScope)

        // Every change to the "isServerTimeEnabled" setting triggers a recheck, with no duplicate
        // filtering.
        serverTimeJobs += settings.observeChanges("isServerTimeEnabled")
            .flowOn(Dispatchers.IO)
            .onEach {
                Logger.debug("ServerTime settings event: $it")
                checkServerTimeSetting()
            }
            .onCompletion {
                Logger.debug("ServerTime settings onCompletion: $it")
            }
            .catch {
                Logger.debug("ServerTime settings exception: $it")
            }
            .launchIn(lifecycleScope)
    }

    /**
     * The fragment list is scanned from its end, so the most recently listed instance of
     * fragmentClass is found. Without a match, nothing changes.
     */
    protected fun removeLastTargetFragment(fragmentClass: Class<*>) {
        with(supportFragmentManager) {
            fragmentManagerHelper.getAllFragmentsByManager(this).let { fragments ->
                if (fragments.isNotEmpty()) {
                    for (i in fragments.size - 1 downTo 0) {
                        val fragment = fragments[i]
                        if (fragmentClass.isInstance(fragment)) {
                            // The whole back stack is cleared before the match is removed, and the
                            // removal is committed with state loss allowed. The method returns
                            // after the first match.
                            if (backStackEntryCount > 0) {
                                popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                            }
                            beginTransaction().remove(fragment).commitAllowingStateLoss()
                            return
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * This key links onSaveInstanceState to the restore in onCreate.
         */
        const val LAST_LAUNCH_GAME_PARAMS_KEY = "last_launch_game_params_key"
        /**
         * openChat uses this name both to tag the chat fragment and to pop an earlier chat entry.
         */
        const val CHAT_FRAGMENT_STACK_NAME = "chatFragment"
    }
}
