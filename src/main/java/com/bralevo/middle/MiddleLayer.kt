/*
 * Builds the app's services in one fixed order, each taking ones built before it as constructor
 * arguments, and exposes them as properties. The init block runs among the property initializers,
 * after the repository, network, user service, analytics and game layer exist and before the lobby
 * and the rest. It sets the game wrappers' environment name, the platform lobby and the I18N
 * texts. The class also starts games through their wrappers, delays logout until the waiting
 * messages are fetched, and exposes the gateway's app events and launch requests as flows.
 */
package com.bralevo.middle

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bralevo.game.GameLayer
import com.bralevo.game.GameWrapperFactory
import com.bralevo.middle.bonusdetails.BonusDetailsManager
import com.bralevo.middle.data.LobbyRepository
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.games.GamesRepository
import com.bralevo.middle.features.ageverification.TemporaryAgeVerification
import com.bralevo.middle.data.content.ContentFilter
import com.bralevo.middle.features.chat.LiveAgentChatHelper
import com.bralevo.middle.features.fingerprint.FingerprintLogin
import com.bralevo.middle.features.gamemanagement.GameManagement
import com.bralevo.middle.features.geocomply.GeoComplyHelper
import com.bralevo.middle.features.landingpage.LandingPageHelper
import com.bralevo.middle.features.moreapps.MoreAppsModel
import com.bralevo.middle.features.phoneverification.PhoneVerificationHelper
import com.bralevo.middle.features.ratemyapp.RateMyAppController
import com.bralevo.middle.features.depositacknowledgment.DepositAcknowledgmentHelper
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.geturls.GetUrlsImpl
import com.bralevo.middle.network.Network
import com.bralevo.middle.promotions.Promotions
import com.bralevo.middle.promotions.PromotionsImpl
import com.bralevo.middle.realitycheck.RealityCheck
import com.bralevo.middle.reconnection.BaseReconnectionManager
import com.bralevo.middle.settings.Settings
import com.bralevo.middle.ums.UmsService
import com.bralevo.middle.userservice.UserService
import com.bralevo.middle.userservice.UserServiceImpl
import com.bralevo.middle.waitingmessages.WaitingMessagesManagerImpl
import com.bralevo.middle.webx.WebX
import com.bralevo.middle.windowsession.WindowSessionManager
import com.bralevo.unified.commons.WaitingMessagesManager
import com.bralevo.unified.commons.analytics.LogTracker
import com.bralevo.unified.commons.analytics.SimpleTracker
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.multiple.MultipleGamesPlatform
import com.bralevo.unified.multiple.PlatformLobby
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** The app's services below the screens; one per application. */
class MiddleLayer(context: Context) : IMiddleLayer {
    /**
     * The repository comes first: the network, the init block and most services below take it or
     * read their configuration from it.
     */
    val repository = Repository(context)
    val settings = Settings(context)
    val network = Network(repository)
    val umsService = UmsService(network)
    val getUrls: GetUrls = GetUrlsImpl(repository, network)
    val webX = WebX(network)
    val userService: UserService = UserServiceImpl(repository, network, getUrls, settings)
    val analytics: SimpleTracker = LogTracker()
    /**
     * Building the game layer registers it with the download manager, so downloads are followed
     * from the moment this layer exists.
     */
    val gameLayer = GameLayer(context)

    /**
     * Kotlin runs property initializers and init blocks in the order written, so initializers
     * below can rely on the environment name, platform lobby and I18N already being set, and those
     * above cannot.
     */
    init {
        GameWrapperFactory.environmentName = repository.configs.licenseeEnvironmentConfig.environmentName
        MultipleGamesPlatform.lobby = PlatformLobby(repository, analytics)
        I18N.load(context)
    }

    val lobby = Lobby(repository)
    val reconnectionManager = BaseReconnectionManager(network)
    val windowSessionManager = WindowSessionManager(network)
    val waitingMessagesManager: WaitingMessagesManager =
        WaitingMessagesManagerImpl(network, umsService, userService, lobby, repository)
    val depositAcknowledgmentHelper = DepositAcknowledgmentHelper(umsService, userService, network, lobby.commonDialogs)
    val realityCheck = RealityCheck(network)
    val lobbyRepository = LobbyRepository(repository)
    val gamesRepository = GamesRepository(repository)
    /**
     * The controller is given the application context, not the one passed in.
     */
    val rateMyAppController = RateMyAppController(context.applicationContext)
    val temporaryAgeVerification = TemporaryAgeVerification()

    /**
     * Starts the game through its wrapper; a game the lobby does not list is not started. A waiting
     * message on screen is hidden first; a real-money launch fetches the real-mode messages.
     */
    fun runGame(activity: FragmentActivity, params: LaunchGameParams) {
        // An explicit lobbyGameInfo wins, else the id is looked up in the lobby repository. When
        // neither yields a game, the method returns before hiding messages or launching.
        val gameInfo = params.lobbyGameInfo ?: lobbyRepository.getLobbyGame(params.gameId) ?: return
        waitingMessagesManager.onBeforeLaunchGame(activity)
        // This fetch runs in the activity's lifecycle scope, so the activity's end cancels it. The
        // game starts without waiting for it.
        if (params.isRealMode) activity.lifecycleScope.launch { waitingMessagesManager.onRealModeLaunch() }
        GameWrapperFactory.getGameWrapper(gameInfo).startGame(activity, params)
    }
    val fingerprintLogin = FingerprintLogin(settings)
    val gameManagement = GameManagement(settings)
    val contentFilter = ContentFilter(userService)
    val moreAppsModel = MoreAppsModel()
    val landingPageHelper = LandingPageHelper()
    val phoneVerificationHelper = PhoneVerificationHelper()
    val geoComplyHelper = GeoComplyHelper(repository, settings)
    val promotions: Promotions = PromotionsImpl(contentFilter, repository, gamesRepository, settings, getUrls, context)

    /** The web pages' cookies. */
    val cookies = Cookies()

    /** The logged-out messages (the session's summary) are fetched while the session is still open. */
    suspend fun logout() {
        waitingMessagesManager.onBeforeLogout(false)
        // The session ends once they are in: its end cancels a fetch still running.
        (waitingMessagesManager as WaitingMessagesManagerImpl).umsJob?.join()
        userService.logout()
    }

    /** The games the game details pager pages through. */
    val gameListHolderForNewGameDetails = GameListHolder()

    /** A game card of the details pager opens to its full description on a tap. */
    fun isNewGamesDetailsExpandable(): Boolean = repository.licenseeSettings.isNewGameDetailsExpandable

    val liveAgentChatHelper = LiveAgentChatHelper(webX)
    val bonusDetailsManager = BonusDetailsManager(network)

    /**
     * Both flows come from the same connector's event manager, asked for by class: app events by
     * the IMiddleLayer.AppEvent interface, launch requests by LaunchGameParams.
     */
    override val commonEvent: Flow<IMiddleLayer.AppEvent> =
        network.networkManager.connector.eventManager.events(IMiddleLayer.AppEvent::class.java)

    /** Games the server asks the app to start (one the player picked on the licensee's site). */
    val gameLaunchRequests: Flow<LaunchGameParams> =
        network.networkManager.connector.eventManager.events(LaunchGameParams::class.java)
}
