// Stand-in backend: plays the lobby's server (the gateway WebSocket and the web calls) on a loopback
// port, for the tests and the launcher. Its answers are worked out from each request and data.json.
package server

import com.bralevo.middle.ums.message.LoginErrorResponse
import com.bralevo.ums.gateway.wallet.messages.UMSGW_NotifyBalanceChangeNotification
import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class StandInServer(dataFile: File = File("stubs/server/data.json")) {

    class User(
        val userName: String, val password: String, val firstName: String, val lastName: String,
        val currency: String, var balance: Long, val brokenGames: List<String>,
        val playerTags: MutableList<Tag>, val waitingMessages: MutableList<WaitingMessage>,
        // Login checks: terms to accept (their URL, cleared once accepted), a self-exclusion message,
        // a failed name check; notices after login; a password to change. For the password reset: e-mail, birth date.
        var termsUrl: String? = null, val selfExcluded: String? = null, val nameVerificationFailed: Boolean = false,
        val loginPopups: List<String>? = null, var passwordChangeRequired: Boolean = false,
        val email: String? = null, val dateOfBirth: String? = null,
        /** Promotion segments the user belongs to. */
        val segmentationIds: List<String>? = null,
        /** Lifetime net loss (cents): what the balance went down by. */
        var netLoss: Long = 0,
        /** Balances besides the real one (bonus, game coins), by type, in cents. */
        val otherBalances: Map<String, Long>? = null,
        /** Games of each bonus offered to the user, by the offer's dialog id. */
        val bonusGames: Map<String, List<String>>? = null, val virtualCard: VirtualCard? = null,
        /** The user's active leaderboard. */
        val leaderboard: Leaderboard? = null,
    ) {
        var currentPassword: String? = null
            get() = field ?: password
    }

    class VirtualCard(val cardNumber: String, val expiryDate: String)

    /** A leaderboard ending [endsInMinutes] after the request, with a rule (earning points) ending [ruleEndsInMinutes] after it. */
    class Leaderboard(val name: String, val ruleCode: String, val ruleEndsInMinutes: Double, val endsInMinutes: Double)

    class Tag(val name: String, val type: String, val value: String)

    /** A message waiting for the user: a dialog, or a toaster when its type is "toaster". */
    class WaitingMessage(val type: String, val dialogId: String, val message: String)

    private class Data(val serverTimeZone: String, val users: MutableList<User>, val urls: Map<String, String>, val gameFiles: List<String>,
        /** Minutes of a session until the player's cool-down (Czech regulation). */
        val coolDownAfterMinutes: Long = 0,
        /** Down for maintenance at the start; the lowest app version (dotted) still supported. */
        val maintenance: Boolean = false, val minimumAppVersion: String? = null)

    private class Session(val token: String, val user: User, val since: Long = System.currentTimeMillis())

    private val gson = Gson()
    private val data = gson.fromJson(dataFile.readText(), Data::class.java)
    private val server = MockWebServer()
    private val sessions = ConcurrentHashMap<String, Session>()
    private val loginCookies = ConcurrentHashMap<String, User>()
    /** One-time tokens the web login page hands out (the app logs in with them). */
    private val tempTokens = ConcurrentHashMap<String, User>()
    /** Open gateway connections and the session token each is logged in with ("" for none). */
    private val sockets = ConcurrentHashMap<WebSocket, String>()

    /** The server is down for maintenance: its URL list names the maintenance page. */
    @Volatile
    var maintenance = data.maintenance

    /** Apps below this version (dotted numbers) are told to update; none: every version is supported. */
    @Volatile
    var minimumAppVersion = data.minimumAppVersion

    /** Base (http) URL: web calls below it, the gateway at /gateway. */
    val url: String get() = server.url("/").toString().removeSuffix("/")

    fun start(): StandInServer = apply {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        server.start(InetAddress.getLoopbackAddress(), 0)
    }

    fun shutdown() = server.shutdown()

    fun user(name: String) = data.users.first { it.userName == name }

    /** The wallet changed the user's balance: notify each connection the user is logged in on. */
    fun changeBalance(userName: String, amount: Long) {
        val user = user(userName).apply { netLoss += balance - amount; balance = amount }
        val info = mapOf("balanceType" to "real", "balance" to money(user))
        sessionSockets(user).forEach { send(it, "$WALLET.UMSGW_NotifyBalanceChangeNotification", mapOf("id" to UMSGW_NotifyBalanceChangeNotification.ID, "data" to info)) }
        sessionSockets(user).forEach { send(it, "$CZECH.NetLossCoolDownResponse", netLossCoolDown(sessions[sockets[it]]!!)) }
    }

    /** Ends the user's sessions (as if logged in elsewhere) and tells the connections. */
    fun endSessions(userName: String, reason: String) {
        val user = user(userName)
        val ended = sessionSockets(user)
        sessions.values.removeIf { it.user === user }
        ended.forEach { sockets[it] = ""; send(it, "$PAS.LogoutNotification", mapOf("reason" to reason)) }
    }

    /** Sends a message (an app event, a game to start...) to each connection the user is logged in on. */
    fun push(userName: String, type: String, message: Any) = sessionSockets(user(userName)).forEach { send(it, type, message) }

    /** A reality check for the user's session; answered with [REALITY_CHECK_LOGOUT], the session ends. */
    fun realityCheck(userName: String, dialogId: String) = sessionSockets(user(userName)).forEach { socket ->
        val minutes = (System.currentTimeMillis() - sessions[sockets[socket]]!!.since) / 60_000
        send(socket, "$REALITY_CHECK.RealityCheckNotification", mapOf("dialogId" to dialogId,
            "message" to "You have been playing for $minutes minutes.",
            "positiveButtonStringId" to "LOBBY_REALITY_CHECK_CONTINUE", "negativeButtonStringId" to REALITY_CHECK_LOGOUT))
    }

    /** The answers to window-session notifications: notification id to accepted. */
    val windowSessionAnswers = ConcurrentHashMap<String, Boolean>()

    /** Drops every gateway connection (a network outage); the sessions stay open. */
    fun dropConnections() = sockets.keys.toList().forEach { sockets.remove(it); it.close(1001, "dropped") }

    /** How many gateway connections are logged in with the session. */
    fun connectionsOn(sessionToken: String) = sockets.values.count { it == sessionToken }

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val session = url.queryParameter("session")?.let { sessions[it] }
        return when (url.encodedPath) {
            "/gateway" -> MockResponse().withWebSocketUpgrade(Gateway())
            "/urls" -> url.queryParameter("id")?.let { id -> json(mapOf(id to fill(id, session))) }
                ?: json(data.urls.keys.filter { !needsSession(it) && (it != MAINTENANCE || maintenance) }.associateWith { fill(it, null) })
            "/urls/type" -> session?.takeIf { url.queryParameter("type") == "promotion_segmentation_ids" }?.let {
                MockResponse().setBody(gson.toJson(it.user.segmentationIds.orEmpty().map { id -> mapOf("id" to id, "url" to id) }))
            }
            "/webx/serverTime" -> json(mapOf("serverTimeZone" to data.serverTimeZone, "serverTime" to System.currentTimeMillis()))
            "/webx/regulationWarningMessage" -> session?.let {
                val minutes = (System.currentTimeMillis() - it.since) / 60_000
                json(mapOf("timeStamp" to it.since, "message" to "You have been playing for $minutes minutes."))
            }
            "/webx/leaderboard" -> session?.user?.leaderboard?.let {
                fun inMinutes(m: Double) = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US)
                    .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }.format(System.currentTimeMillis() + (m * 60_000).toLong())
                json(mapOf("displayName" to it.name, "status" to "ACTIVE", "leaderboardEndTime" to inMinutes(it.endsInMinutes), "serverTimeOffset" to 0,
                    "leaderboardRules" to listOf(mapOf("ruleCode" to it.ruleCode, "endDateTime" to inMinutes(it.ruleEndsInMinutes)))))
            }
            "/webx/sessionStartTime" -> session?.let { json(mapOf("sessionStartTime" to it.since)) }
            "/webx/versionCheck" -> json(mapOf("supported" to !below(url.queryParameter("version").orEmpty(), minimumAppVersion)))
            "/webx/liveAgentUrl" -> json(mapOf("url" to fill("live_agent", session)))
            "/webx/externalCashierUrl" -> json(mapOf("url" to fill(url.queryParameter("urlId"), session)))
            // The redirect URL the page is given goes with the form.
            "/web/login" -> MockResponse().setBody("<form action=\"/web/login/submit\"><input name=\"userName\"><input name=\"password\" type=\"password\">" +
                url.queryParameter("redirectUrl")?.let { "<input type=\"hidden\" name=\"redirectUrl\" value=\"${it.replace("\"", "&quot;")}\">" }.orEmpty() + "<input type=\"submit\"></form>")
            "/web/login/submit" -> webLogin(url)
            "/web/registration" -> MockResponse().setBody("<form action=\"/web/registration/submit\"><input name=\"userName\"><input name=\"password\" type=\"password\">" +
                "<input name=\"firstName\"><input name=\"lastName\"><input type=\"submit\"></form>")
            "/web/registration/submit" -> register(url)
            "/webx/forgotPassword" -> data.users.firstOrNull { it.userName == url.queryParameter("userName") }
                .let { user ->
                    val known = user != null && user.email == url.queryParameter("email") && user.dateOfBirth == url.queryParameter("dateOfBirth")
                    answer(known, if (known) "We have sent a password reset link to ${user!!.email}." else "The details do not match our records.")
                }
            "/webx/changePassword" -> session?.user?.let { user ->
                val right = user.currentPassword == url.queryParameter("oldPassword")
                if (right) user.currentPassword = url.queryParameter("newPassword")
                if (right) user.passwordChangeRequired = false
                answer(right, if (right) "Your password has been changed." else "The current password is wrong.")
            }
            "/web/sports" -> MockResponse().setHeader("Content-Type", "text/html").setBody(SPORTS_PAGE)
            "/webx/bonusDetails" -> session?.user?.bonusGames?.get(url.queryParameter("dialogId"))?.let { json(mapOf("gameCodes" to it)) }
            "/webx/virtualCard" -> session?.user?.let { user ->
                user.virtualCard?.let { json(mapOf("cardNumber" to it.cardNumber, "expiryDate" to it.expiryDate, "holderName" to "${user.firstName} ${user.lastName}")) }
            }
            else -> if (url.encodedPath.startsWith(GameFiles.PATH)) GameFiles.answer(request, data.gameFiles) else null
        } ?: MockResponse().setResponseCode(404)
    }

    /** The web login page's form: a right password redirects to the app's scheme with a one-time token. */
    private fun webLogin(url: okhttp3.HttpUrl): MockResponse {
        val user = data.users.firstOrNull { it.userName == url.queryParameter("userName") }
        if (user == null || user.currentPassword != url.queryParameter("password")) return MockResponse().setBody("Wrong user name or password")
        return loginRedirect(user, url.queryParameter("redirectUrl"))
    }

    /** To the app's scheme with a one-time token for the user (and the page to open after the login). */
    private fun loginRedirect(user: User, redirectUrl: String?): MockResponse {
        val token = UUID.randomUUID().toString().also { tempTokens[it] = user }
        val redirect = redirectUrl?.let { "&redirectUrl=" + java.net.URLEncoder.encode(it, "UTF-8") }.orEmpty()
        return MockResponse().setResponseCode(302).setHeader("Location", "lobby://login?userName=${user.userName}&tempToken=$token$redirect")
    }

    /** Whether dotted [version] is below [minimum] (never below none). */
    private fun below(version: String, minimum: String?): Boolean {
        val (have, need) = listOf(version, minimum ?: return false).map { v -> v.split('.').map { it.toIntOrNull() ?: 0 } }
        return (0 until maxOf(have.size, need.size)).map { have.getOrElse(it) { 0 } - need.getOrElse(it) { 0 } }.firstOrNull { it != 0 }?.let { it < 0 } ?: false
    }

    /** The registration page's form: a new user name and a password of 6 to 20 characters make a user (EUR, no money), logged in as the web login does. */
    private fun register(url: okhttp3.HttpUrl): MockResponse = synchronized(data) {
        val userName = url.queryParameter("userName").orEmpty()
        val password = url.queryParameter("password").orEmpty()
        when {
            userName.isBlank() || data.users.any { it.userName == userName } -> MockResponse().setBody("This user name is taken")
            password.length !in 6..20 -> MockResponse().setBody("The password must have 6 to 20 characters.")
            else -> loginRedirect(User(userName, password, url.queryParameter("firstName") ?: userName, url.queryParameter("lastName").orEmpty(),
                "EUR", 0, emptyList(), mutableListOf(), mutableListOf()).also { data.users += it }, null)
        }
    }

    private fun answer(ok: Boolean, message: String) = json(mapOf("ok" to ok, "message" to message))

    private inner class Gateway : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets[webSocket] = ""
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val frame = gson.fromJson(text, JsonObject::class.java)
            val type = frame["type"].asString
            val message = frame["message"].asJsonObject
            val reply = type.removeSuffix("Request")
            when (type.substringAfterLast('.')) {
                "LoginRequest" -> login(webSocket, message, reply)
                "LogoutRequest" -> {
                    sockets.put(webSocket, "")?.let { sessions.remove(it) }
                    send(webSocket, reply + "Response", emptyMap<String, Any>())
                }
                "GetPlayerTagsRequest", "UpdatePlayerTagsRequest", "WaitingMessagesRequest" -> userRequest(webSocket, type, message)
                "NetLossCoolDownRequest", "GetBalancesRequest" -> {
                    val session = sessions[sockets[webSocket]]
                    when {
                        session == null -> send(webSocket, reply + "ErrorResponse", mapOf("errorCode" to 2, "errorMessage" to "Not logged in"))
                        type.endsWith("NetLossCoolDownRequest") -> send(webSocket, reply + "Response", netLossCoolDown(session))
                        else -> send(webSocket, reply + "Response", mapOf("balances" to balances(session.user)))
                    }
                }
                "RealityCheckAnswerRequest" -> sessions[sockets[webSocket]]?.takeIf { message["buttonStringId"].asString == REALITY_CHECK_LOGOUT }
                    ?.let { endSessions(it.user.userName, "reality check") }
                "WindowSessionAnswerRequest" -> {
                    windowSessionAnswers[message["id"].asString] = message["accepted"].asBoolean
                    println("stand-in: window session ${message["id"].asString} ${if (message["accepted"].asBoolean) "accepted" else "declined"}")
                }
                else -> send(webSocket, reply + "ErrorResponse", mapOf("errorCode" to 404, "errorMessage" to "Unknown request $type"))
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets.remove(webSocket)
        }
    }

    /** Proven by the password, a login cookie of this user, or the token of one of the user's open sessions. */
    private fun login(webSocket: WebSocket, request: JsonObject, reply: String) {
        fun field(name: String) = request[name]?.takeIf { !it.isJsonNull }?.asString
        val user = data.users.firstOrNull { it.userName == field("userName") }
        val password = field("password")
        val cookie = field("loginCookie")
        val token = field("tempToken") ?: field("externalToken")
        val open = field("sessionToken")?.let { sessions[it] }?.takeIf { it.user === user }
        val error = when {
            user == null -> "Unknown user name"
            password != null -> "Wrong password".takeIf { password != user.currentPassword }
            token != null -> "The login link has expired".takeIf { tempTokens.remove(token) !== user }
            cookie != null -> "Login cookie expired, please log in with your password".takeIf { loginCookies[cookie] !== user }
            open == null -> "Session expired, please log in again"
            else -> null
        }
        if (user != null && request["customFields"]?.asJsonObject?.get("termsAccepted")?.asString == "true") user.termsUrl = null
        val refusal = when {
            error != null -> 1 to error
            user!!.termsUrl != null -> LoginErrorResponse.TERMS_NOT_ACCEPTED to user.termsUrl!!.replace("{base}", url)
            user.selfExcluded != null -> LoginErrorResponse.SELF_EXCLUDED to user.selfExcluded
            user.nameVerificationFailed -> LoginErrorResponse.NAME_VERIFICATION_FAILED to "Your name could not be verified"
            else -> null
        }
        if (refusal != null) {
            send(webSocket, reply + "ErrorResponse", mapOf("errorCode" to refusal.first, "errorMessage" to refusal.second))
            return
        }
        val session = open ?: Session(UUID.randomUUID().toString(), user!!).also { sessions[it.token] = it }
        sockets[webSocket] = session.token
        val newCookie = UUID.randomUUID().toString().also { loginCookies[it] = user!! }
        send(webSocket, reply + "Response", mapOf(
            "sessionToken" to session.token,
            "loginCookie" to newCookie,
            "playerInfo" to mapOf("userName" to user!!.userName, "firstName" to user.firstName, "lastName" to user.lastName, "currency" to user.currency,
                "loginPopups" to user.loginPopups, "passwordChangeRequired" to user.passwordChangeRequired),
            "balance" to money(user),
            "brokenGames" to user.brokenGames,
        ))
    }

    private fun needsSession(id: String) = data.urls[id].orEmpty().let { "{user}" in it || "{session}" in it }

    /** The URL of the id, filled in for the session; null for an unknown id, or one needing a session without one. */
    private fun fill(id: String?, session: Session?): String? {
        val template = data.urls[id] ?: return null
        if (session == null && needsSession(id!!)) return null
        return template.replace("{base}", url)
            .replace("{user}", session?.user?.userName.orEmpty())
            .replace("{session}", session?.token.orEmpty())
    }

    private fun sessionSockets(user: User) = sockets.filterValues { sessions[it]?.user === user }.keys

    /** The net loss, and the time left until the cool-down that comes [Data.coolDownAfterMinutes] into the session. */
    private fun netLossCoolDown(session: Session) = mapOf(
        "netLoss" to mapOf("amount" to session.user.netLoss, "currencyCode" to session.user.currency),
        "coolDownTime" to maxOf(0, session.since + data.coolDownAfterMinutes * 60_000 - System.currentTimeMillis()),
    )

    /** The real balance, then the others. */
    private fun balances(user: User) = listOf(mapOf("balanceType" to "real", "balance" to money(user))) +
        user.otherBalances.orEmpty().map { (type, amount) -> mapOf("balanceType" to type, "balance" to mapOf("amount" to amount, "currencyCode" to user.currency)) }

    private fun money(user: User) = mapOf("amount" to user.balance, "currencyCode" to user.currency)

    private fun send(webSocket: WebSocket, type: String, message: Any) {
        webSocket.send(gson.toJson(mapOf("type" to type, "message" to message)))
    }

    /** A JSON answer; none (404) when a value is missing. */
    private fun json(body: Map<String, Any?>): MockResponse? =
        if (body.values.any { it == null }) null else MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    /** Requests about the logged-in user's tags and waiting messages; an error reply when not logged in. */
    private fun userRequest(webSocket: WebSocket, type: String, request: JsonObject) {
        val reply = type.removeSuffix("Request")
        val user = sessions[sockets[webSocket]]?.user
        if (user == null) {
            val error = if (type.endsWith("UpdatePlayerTagsRequest")) "$UMS.RequestTagsErrorResponse" else reply + "ErrorResponse"
            send(webSocket, error, mapOf("errorCode" to 2, "errorMessage" to "Not logged in"))
            return
        }
        when (type.substringAfterLast('.')) {
            "GetPlayerTagsRequest" -> send(webSocket, reply + "Response", mapOf("data" to mapOf("tags" to synchronized(user) { user.playerTags.toList() })))
            "UpdatePlayerTagsRequest" -> {
                val tags = gson.fromJson(request["tags"], Array<Tag>::class.java)
                synchronized(user) {
                    user.playerTags.removeAll { old -> tags.any { it.name == old.name } }
                    user.playerTags.addAll(tags)
                }
                send(webSocket, reply + "Response", emptyMap<String, Any>())
                sessionSockets(user).forEach { send(it, "$UMS.PlayerTagsChangedNotification", emptyMap<String, Any>()) }
            }
            "WaitingMessagesRequest" -> {
                val types = request["types"].asJsonArray.map { it.asString }
                // Each message is handed out once.
                val messages = synchronized(user) { user.waitingMessages.filter { it.type in types }.also { user.waitingMessages.removeAll(it) } }
                val (toasters, dialogs) = messages.partition { it.type == "toaster" }
                send(webSocket, reply + "Response", mapOf("data" to mapOf(
                    "waitingDialogs" to dialogs,
                    "waitingToasterMessages" to toasters.map { mapOf("toasterInfoJson" to gson.toJson(it)) },
                )))
            }
        }
    }

    private companion object {
        /** The sports betting page: its links are the app's htcmd commands, phone and mail, and the end of the session. */
        const val SPORTS_PAGE = "<html><body><h1>Sports</h1><a href=\"htcmd:openDeposit\">Deposit</a> " +
            "<a href=\"/web/sports/logout\">Log out</a> <a href=\"tel:+35621000000\">Call us</a> " +
            "<a href=\"mailto:support@bralevo.example\">Mail us</a> <a href=\"/web/sports/session-expired\">Session</a></body></html>"
        const val UMS = "com.bralevo.core.client.ums.messages"
        const val PAS = "com.bralevo.middle.ums.message"
        const val WALLET = "com.bralevo.ums.gateway.wallet.messages"
        const val MAINTENANCE = "maintenance"
        const val CZECH = "com.bralevo.gameplatform.overlay.view.game.regulations.czech.model"
        const val REALITY_CHECK = "com.bralevo.middle.realitycheck"
        const val REALITY_CHECK_LOGOUT = "LOBBY_REALITY_CHECK_LOGOUT"
    }
}
