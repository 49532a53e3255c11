package com.bralevo.middle.userservice

import com.bralevo.middle.features.nickname.NicknameManager
import com.bralevo.middle.ums.message.data.PlayerInfo
import kotlinx.coroutines.flow.map
import com.bralevo.core.client.ums.messages.PlayerTagsChangedNotification
import com.bralevo.middle.data.Repository
import com.bralevo.middle.data.UserInfo
import com.bralevo.middle.geturls.GetUrls
import com.bralevo.middle.network.Network
import com.bralevo.middle.pas.Pas
import com.bralevo.middle.settings.Settings
import com.bralevo.middle.ums.message.LoginErrorResponse
import com.bralevo.middle.ums.message.LoginRequest
import com.bralevo.middle.ums.message.LoginResponse
import com.bralevo.middle.ums.message.LogoutNotification
import com.bralevo.unified.commons.model.LoginCredentials
import com.bralevo.unified.commons.model.UserState
import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.corouatines.cancelSafely
import com.bralevo.unified.utils.corouatines.ioScopeNonCancelable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking

class UserServiceImpl(
    val repository: Repository,
    val network: Network,
    val getUrls: GetUrls,
    private val settings: Settings,
) : UserService {

    val pas = Pas(network)
    val balanceManager = BalanceManager(network)
    val userStateEventStateFlow = MutableStateFlow(createUserState(repository.userInfo))

    // This service's own login steps report here; subscribe() passes them on to latestLoginEvent.
    // The replay hands the last one to a new subscription, so a logout's event survives re-subscribing.
    private val loginEvents = MutableSharedFlow<LoginEvent>(replay = 1, extraBufferCapacity = 8)
    // Not a StateFlow: two equal events in a row (the same error twice) must both reach the screens.
    private val latestLoginEvent = MutableSharedFlow<LoginEvent>(1, 8, BufferOverflow.DROP_OLDEST)
        .apply { tryEmit(LoginEvent(LoginState.LoggedOut)) }
    private val loggedOut = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private var subscriptions: Job? = null

    override val userState: UserState get() = userStateEventStateFlow.value
    override val userStateFlow: Flow<UserState> = userStateEventStateFlow
    // The latest event is always in the replay (it starts with LoggedOut): dropping it leaves only later events.
    override val loginEventFlow: Flow<LoginEvent> = latestLoginEvent.drop(1)

    init {
        loggedOut.onEach { onLogoutCollected(it) }.launchIn(ioScopeNonCancelable)
        // A new gateway connection has no session: the logged-in user is logged in again on it.
        network.reSubscribeEventFlow
            .onEach { if (userState.isLoggedIn) reLoginCatching() }
            .launchIn(ioScopeNonCancelable)
        subscribe()
    }

    /** (Re)starts following the login steps and the server's balance and logout notifications. */
    fun subscribe() {
        subscriptions.cancelSafely()
        subscriptions = ioScopeNonCancelable.launch {
            loginEvents
                .onEach { onLoginEventCollected(it) }
                .catch { handleCollectError(it) }
                .launchIn(this)
            balanceManager.balanceChanges
                .onEach { BalanceChangeCollector(this@UserServiceImpl)() }
                .onCompletion { BalanceChangeCompletionHandler()(this, it) }
                .catch { BalanceChangeErrorHandler(Logger)(this, it) }
                .flowOn(Dispatchers.Default)
                .launchIn(this)
            network.networkManager.connector.eventManager.events(LogoutNotification::class.java)
                .onEach { LogoutNotificationHandler(this@UserServiceImpl, Logger)() }
                .launchIn(this)
        }
    }

    override suspend fun login(credentials: LoginCredentials) {
        loginEvents.emit(LoginEvent(LoginState.Loading))
        loginWithCookiesCatching(credentials)
    }

    override suspend fun logout() = loadPredefinedUrlsCatching()

    /** Logs in with the password, or, without one, with the login cookie kept from the user's last login. */
    suspend fun loginWithCookies(credentials: LoginCredentials) {
        val userName = credentials.userName
        val password = credentials.password
        val byCookie = password == null && credentials.tempToken == null && credentials.externalToken == null
        val response = pas.login(LoginRequest(userName, password, if (byCookie) settings.getLoginCookie(userName) else null,
            null, credentials.tempToken, credentials.externalToken, credentials.customFields))
        settings.setLoginCookie(userName, response.loginCookie)
        onLoggedIn(response)
    }

    /** Opens the session again on a new connection; a session the server no longer knows ends in logged out. */
    suspend fun reLogin(silent: Boolean) {
        val userInfo = repository.userInfo
        val response = try {
            pas.login(LoginRequest(userInfo.playerInfoData?.userName, sessionToken = userInfo.sessionToken))
        } catch (e: Network.ApiCallException) {
            switchStateToLoggedOut()
            return
        }
        onLoggedIn(response)
        loginResponseAction(getBrokenGamesStatus(), !silent)
    }

    private fun onLoggedIn(response: LoginResponse) {
        balanceManager.balance = response.balance
        repository.userInfo = UserInfo(true, response.playerInfo, response.sessionToken, response.brokenGames.orEmpty())
    }

    fun getBrokenGamesStatus(): Boolean = repository.userInfo.brokenGames.isNotEmpty()

    /** Publishes the logged-in user; a new login is also reported as a LoggedIn event. */
    suspend fun loginResponseAction(hasBrokenGames: Boolean, isNewLogin: Boolean) {
        userStateEventStateFlow.value = createUserState(repository.userInfo)
        if (isNewLogin) {
            // Set before the event, so the login screen waits for the popups the login brings.
            isLoginPopupsShown.value = !repository.userInfo.playerInfoData?.loginPopups.isNullOrEmpty()
            loginEvents.emit(LoginEvent(LoginState.LoggedIn, hasBrokenGames = hasBrokenGames))
        }
    }

    /** A failed login: reported as an Error event with the server's message; the user stays logged out. */
    fun handleException(t: Throwable) {
        Logger.e(TAG, "login failed", t)
        val error = (t as? Network.ApiCallException)?.error as? LoginErrorResponse
        loginEvents.tryEmit(LoginEvent(LoginState.Error, error?.errorMessage ?: t.message, errorCode = error?.errorCode ?: 0))
    }

    /** Closes the session on the server, then (even if that fails) turns to logged out. */
    suspend fun switchStateToLoggedOut() {
        try {
            CloseServerSession(this)()
        } finally {
            repository.userInfo = UserInfo()
            userStateEventStateFlow.value = UserState.Default
            loginEvents.emit(LoginEvent(LoginState.LoggedOut))
            loggedOut.emit(Unit)
        }
    }

    fun createUserState(userInfo: UserInfo): UserState =
        if (userInfo.isLoggedIn) UserState.LoggedIn(userInfo.playerInfoData?.userName, balanceManager.balance)
        else UserState.Default

    fun setLatestLoginEvent(event: LoginEvent) {
        latestLoginEvent.tryEmit(event)
    }

    override val isLoginPopupsShown = MutableStateFlow(false)
    override val playerTagsChangeFlow: Flow<*> =
        network.networkManager.connector.eventManager.events(PlayerTagsChangedNotification::class.java)
    /** What to do after the login now starting; the login screen reads it back when done. */
    override var lastAfterLoginAction: AfterLoginAction? = null
        private set

    companion object {
        private const val TAG = "UserService"
    }

    private var sessionStartToken: String? = null

    /** A new session starts at its first read here; the server's start may replace it. */
    override var lastUserSessionStartTime = 0L
        get() {
            val token = repository.userInfo.sessionToken
            if (token != sessionStartToken) {
                sessionStartToken = token
                field = if (token == null) 0L else System.currentTimeMillis()
            }
            return field
        }

    override val userSessionStartTime: Long
        get() = runBlocking {
            Gson().fromJson(network.webCall("/webx/sessionStartTime"), JsonObject::class.java)["sessionStartTime"].asLong
        }

    override var lastRegulationWarningMessage: Long? = null

    /** No login step of this app answers through an activity result. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    override val nicknameManager = NicknameManager()
    override val playerInfoFlow: Flow<PlayerInfo?> = userStateEventStateFlow.map { repository.userInfo.playerInfoData }
    override fun setLastAfterLoginAction(action: AfterLoginAction?) {
        lastAfterLoginAction = action
    }

    override fun getCurrentState(): LoginState = latestLoginEvent.replayCache.lastOrNull()?.loginState ?: LoginState.LoggedOut

    override suspend fun forgotPassword(userName: String, email: String, dateOfBirth: String) =
        webAction("/webx/forgotPassword", mapOf("userName" to userName, "email" to email, "dateOfBirth" to dateOfBirth))

    override suspend fun changePassword(oldPassword: String, newPassword: String) =
        webAction("/webx/changePassword", mapOf("oldPassword" to oldPassword, "newPassword" to newPassword))

    private suspend fun webAction(path: String, params: Map<String, String>): String {
        val answer = Gson().fromJson(network.webCall(path, params), JsonObject::class.java)
        val message = answer["message"].asString
        if (!answer["ok"].asBoolean) throw IllegalStateException(message)
        return message
    }
}
