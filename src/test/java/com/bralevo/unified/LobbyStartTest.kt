/*
 * Starts the app from SplashScreenActivity through ScreenDriver, against one StandInServer per
 * class, and checks the lobby it lands in: the layout and footer, connection-loss alerts, the
 * server-time clock setting, activity results and restarts. The tests read the UI through
 * driver.screen(), a text dump they search for labels and view ids, and they act through
 * driver.run commands such as "tap OK". The @After step restores the server URL and the minimum
 * app version, since j04 and j12 change them and the server outlives each test.
 */
package com.bralevo.unified

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.bralevo.middle.data.Repository
import com.bralevo.unified.commons.model.LoginCredentials
import com.bralevo.unified.main.MainScreenFragment
import com.bralevo.unified.notifications.ServerNotificationBlocker
import com.bralevo.unified.splashscreen.SplashScreenActivity
import com.bralevo.unified.update.UpdateActivity
import com.bralevo.unified.utils.Utils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.StandInServer

/** J01, J04, J05, J12, J38 (footer): the lobby as the launcher starts it (SplashScreenActivity to MainActivity). */
@RunWith(RobolectricTestRunner::class)
class LobbyStartTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule
    val driver = ScreenDriver()

    /**
     * The cast fails the test if the splash screen ends anywhere other than MainActivity.
     */
    private fun start() = driver.start(SplashScreenActivity::class.java) as MainActivity

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // On timeout the failure message carries the screen dump, which shows what was on
            // screen instead.
            check(System.currentTimeMillis() < end) { "timed out:\n${driver.screen()}" }
            driver.idle(20)
        }
    }

    @After
    fun pointAtServer() {
        System.setProperty(Repository.SERVER_URL_PROPERTY, server.url)
        // Null removes the version floor that j12's last step sets.
        server.minimumAppVersion = null
    }

    @Test
    fun j01SplashOpensTheLobbyWithHeaderStatusBarAndMainScreen() {
        val main = start()
        // The identity check shows that the activity uses the application's single MiddleLayer.
        assertTrue(main.middleLayer === (app as LobbyApplication).middleLayer)
        val mainScreen = main.supportFragmentManager.findFragmentById(R.id.container) as MainScreenFragment
        assertTrue(mainScreen.headerView.isShown && main.binding.timeView.isShown)
        val screen = driver.screen()
        assertTrue(screen, "\"Lobby\"" in screen && "Star Burst" in screen && "time_textview" in screen)
        // J38: the configured footer items; a tap runs the item's action
        assertTrue(screen, "[text] footer_item \"Safer gambling\"" in screen && "[text] footer_item \"18+\"" in screen)
        driver.run("tap Safer gambling")
        // The web page is the first child of externalPageWebViewContainer, inside the fragment now
        // held in R.id.container.
        val page = main.supportFragmentManager.findFragmentById(R.id.container)!!.requireView().findViewById<ViewGroup>(R.id.externalPageWebViewContainer)
        assertEquals("https://lobby.bralevo.example/responsible-gaming", shadowOf(page.getChildAt(0) as WebView).lastLoadedUrl)
    }

    @Test
    fun j04NoConnectionAlertAndReconnectionOnResume() {
        val main = start()
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The current NetworkInfo is kept so it can be restored after no network has been
        // simulated.
        val network = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        // checkConnection returns false and posts the alert, which driver.idle lets appear.
        assertFalse(main.checkConnection())
        driver.idle(100)
        assertTrue("No internet connection" in driver.screen())
        connectivity.setActiveNetworkInfo(network)
        driver.run("tap OK")

        // The gateway is lost while the lobby is paused: nothing is shown until it is resumed.
        driver.pause()
        // Port 1 on localhost is expected to refuse connections, so reconnection fails until the
        // real URL is restored, which happens just before Retry.
        System.setProperty(Repository.SERVER_URL_PROPERTY, "http://127.0.0.1:1")
        server.dropConnections()
        driver.idle(1500)
        // While the activity is paused, no dialog tagged reconnectionDialog has been added.
        assertNull(main.supportFragmentManager.findFragmentByTag("reconnectionDialog"))
        driver.resume()
        waitFor { "Cannot connect to the server." in driver.screen() }
        System.setProperty(Repository.SERVER_URL_PROPERTY, server.url)
        driver.run("tap Retry")
        waitFor { main.supportFragmentManager.findFragmentByTag("reconnectionDialog") == null }
        driver.idle(300)
        assertFalse("Cannot connect" in driver.screen())
    }

    @Test
    fun j05StatusBarShowsServerTimeWhenLoggedInAndTheSettingIsOn() {
        val main = start()
        // Stopped and started again (the player leaves and comes back): a change is checked once.
        repeat(2) { driver.pause().stop().restart().resume() }
        val clock = main.binding.timeView.findViewById<TextView>(R.id.time_textview)
        // While logged out, the clock does not end with the server's zone.
        assertFalse(clock.text.endsWith("Europe/Malta"))
        runBlocking { main.middleLayer.userService.login(LoginCredentials("alice", "alice-secret")) }
        waitFor { clock.text.endsWith(" Europe/Malta") }
        // The log is cleared so that the count below sees only entries caused by this settings
        // change.
        ShadowLog.clear()
        main.middleLayer.settings.setServerTimeEnabled(false)
        waitFor { !clock.text.endsWith("Europe/Malta") }
        // Exactly one "ServerTime settings event" is logged, even after the two stop and restart
        // cycles above.
        assertEquals(1, ShadowLog.getLogsForTag("Lobby").count { it.msg.startsWith("ServerTime settings event") })
    }

    @Test
    fun j12ActivityResultForceUpdateAndSplashRestart() {
        val main = start()
        // Opening a custom tab blocks bonus messages and reality checks until the tab's result
        // comes back.
        Utils.loadUrlInCustomTab(main, "${server.url}/web/registration")
        assertTrue(ServerNotificationBlocker.bonusMessagesAndRealityCheckBlocked)
        // Delivering a result for the activity started for result lifts the block.
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertFalse(ServerNotificationBlocker.bonusMessagesAndRealityCheckBlocked)

        main.startForceUpdateScreen()
        assertTrue(driver.follow() is UpdateActivity)
        // After back, the screen checked below still shows UpdateActivity, with update_button and
        // without later_button.
        driver.run("back")
        val screen = driver.screen()
        assertTrue(screen, "UpdateActivity" in screen && "update_button" in screen && "later_button" !in screen)

        main.startSplashScreen(true)
        assertTrue(main.isFinishing)
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, splash.component?.className)
        // Both defaults given here are the opposite of the expected values, so each extra must
        // have been set explicitly: playSplashVideoExtra false and checkMaintenance true.
        assertEquals(false to true, splash.getBooleanExtra("playSplashVideoExtra", true) to splash.getBooleanExtra("checkMaintenance", false))
        // Only one activity was started.
        assertNull(shadowOf(app).nextStartedActivity)

        // The server no longer supports the app's version: the lobby opens the force update.
        server.minimumAppVersion = BuildConfig.VERSION_NAME + ".1"
        // The driver's "start" command launches the app again from the splash screen.
        assertTrue(driver.run("start")!!.startsWith("== UpdateActivity"))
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
        fun stopServer() = server.shutdown()
    }
}
