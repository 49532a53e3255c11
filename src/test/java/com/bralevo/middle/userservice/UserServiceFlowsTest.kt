/*
 * Runs the user service through the app's MiddleLayer against a StandInServer that is started once
 * and can change balances, end sessions and drop connections. loginEventFlow is collected into
 * events from the moment each test instance is built, and awaitEvent polls until the latest event
 * has the wanted state. The main looper must be idled, which waitFor does, for posted updates to
 * land. The tests cover failed and good logins, logout, cookie login, server-side logout,
 * reconnection, balance updates and predefined URLs before, during and after a session.
 */
package com.bralevo.middle.userservice

import android.os.Looper
import com.bralevo.middle.data.Repository
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.commons.model.LoginCredentials
import com.bralevo.unified.commons.model.UserState
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** J36: the user service flows, through the MiddleLayer that LobbyApplication creates, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class UserServiceFlowsTest {
    private val middle = (RuntimeEnvironment.getApplication() as LobbyApplication).middleLayer
    private val userService = middle.userService

    /** The events loginEventFlow carries from the test's start (subscribed at once: Unconfined). */
    private val events = CopyOnWriteArrayList<LoginEvent>().also { list ->
        userService.loginEventFlow.onEach { list += it }.launchIn(CoroutineScope(Dispatchers.Unconfined))
    }

    /** Login events reach loginEventFlow through the service's own collector: wait for the latest to be in [state]. */
    private fun awaitEvent(state: LoginState): LoginEvent {
        // Only the latest event counts, so an earlier event in the same state does not satisfy the
        // wait.
        waitFor { events.lastOrNull()?.loginState == state }
        return events.last()
    }

    /**
     * A null password is passed through as is; one test uses it for a cookie login.
     */
    private fun login(password: String?) = runBlocking { userService.login(LoginCredentials("alice", password)) }

    /**
     * Polls the condition, idling the main looper and sleeping 20 ms between tries, and throws
     * IllegalStateException("timed out") after 10 seconds.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun loginWithWrongThenGoodPasswordAndBalanceChangesRepublished() {
        login("wrong")
        // A wrong password gives an Error event with the server's message and error code 1, and
        // leaves the user state at Default.
        assertEquals(LoginEvent(LoginState.Error, "Wrong password", errorCode = 1), awaitEvent(LoginState.Error))
        assertEquals(UserState.Default, userService.userState)

        login("alice-secret")
        // The event equals one with hasBrokenGames set to true, so every other field must hold its
        // default value.
        assertEquals(LoginEvent(LoginState.LoggedIn, hasBrokenGames = true), awaitEvent(LoginState.LoggedIn))
        // A new subscriber gets no event from before it subscribed.
        assertNull(runBlocking { withTimeoutOrNull(200) { userService.loginEventFlow.first() } })
        val state = userService.userState as UserState.LoggedIn
        // The amount is in hundredths: 125050 is 1250.50.
        assertEquals("alice" to 125050L, state.username to state.balance?.amount)
        assertEquals("Walker", middle.repository.userInfo.playerInfoData?.lastName)

        server.changeBalance("alice", 99_00)
        // 99_00 is 99.00; the wait lasts until the server's change is republished into userState.
        waitFor { (userService.userState as UserState.LoggedIn).balance?.amount == 99_00L }
    }

    @Test
    fun logoutThenLoginWithCookies() {
        login("alice-secret")
        runBlocking { userService.logout() }
        awaitEvent(LoginState.LoggedOut)
        assertEquals(UserState.Default, userService.userState)
        // Logout also clears the stored session token.
        assertEquals(null, middle.repository.userInfo.sessionToken)

        login(null) // no password: the login cookie of the last login
        awaitEvent(LoginState.LoggedIn)
        assertTrue(userService.userState.isLoggedIn)
    }

    @Test
    fun serverLogoutNotificationLogsOut() {
        login("alice-secret")
        // The server ending the session must produce a LoggedOut event without any logout call
        // from the app.
        server.endSessions("alice", "Logged in on another device")
        awaitEvent(LoginState.LoggedOut)
        assertEquals(UserState.Default, userService.userState)
    }

    @Test
    fun reLoginOnNewConnectionKeepsTheSession() {
        login("alice-secret")
        val token = middle.repository.userInfo.sessionToken!!
        server.dropConnections()
        // After the drop, exactly one connection must come back, using the old token.
        waitFor { server.connectionsOn(token) == 1 }
        assertEquals(token, middle.repository.userInfo.sessionToken)
        server.changeBalance("alice", 5_00)
        // Balance updates still reach userState over the new connection.
        waitFor { (userService.userState as UserState.LoggedIn).balance?.amount == 5_00L }
    }

    @Test
    fun predefinedUrlsBeforeDuringAndAfterTheSession() = runBlocking {
        val getUrls = middle.getUrls
        // Before login, URLs that need no session resolve; deposit needs one, so getUrl fails.
        getUrls.loadPredefinedUrls()
        assertEquals("${server.url}/web/registration", getUrls.getUrl("registration"))
        // The params map is appended to the URL as a query string.
        assertEquals("https://lobby.bralevo.example/help?lang=en", getUrls.getUrl("help", mapOf("lang" to "en")))
        assertTrue(runCatching { getUrls.getUrl("deposit") }.isFailure)

        userService.login(LoginCredentials("bob", "bob-secret"))
        val token = middle.repository.userInfo.sessionToken
        // During the session the deposit URL carries the user and the current session token.
        assertEquals("${server.url}/web/cashier?user=bob&session=$token", getUrls.getUrl("deposit"))
        assertEquals(getUrls.getUrl("deposit"), middle.webX.getExternalCashierUrl("deposit"))

        userService.logout()
        waitFor { !userService.userState.isLoggedIn }
        // After logout the deposit URL fails again, as it did before login.
        assertTrue(runCatching { getUrls.getUrl("deposit") }.isFailure)
    }

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer().start()
            System.setProperty(Repository.SERVER_URL_PROPERTY, server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // The property is cleared before shutdown, so later classes do not use this server's
            // URL.
            System.clearProperty(Repository.SERVER_URL_PROPERTY)
            server.shutdown()
        }
    }
}
