/*
 * Runs the app under Robolectric through ScreenDriver against a StandInServer that starts once for
 * the class. The test logs alice in through the middle layer, edits the loaded menu configuration
 * in place, opens the settings submenu from the side menu and checks its rows. It then flips four
 * switches, watches the stored settings and the status bar clock follow, and opens two rows. Last,
 * it rewrites the menu mode by reflection and starts the app again to check the ids of the More
 * list.
 */
package com.bralevo.unified.submenu

import android.widget.TextView
import com.bralevo.middle.data.Repository
import com.bralevo.middle.model.menu.MenuConfig
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.MainActivity
import com.bralevo.unified.R
import com.bralevo.unified.ScreenDriver
import com.bralevo.unified.commons.model.LoginCredentials
import com.bralevo.unified.externalpage.ExternalPageFragment
import com.bralevo.unified.gamemanagement.manual.GameManagementManualFragment
import com.bralevo.unified.splashscreen.SplashScreenActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer

/** J22: the settings submenu from the side menu (switches, a row's URL) and the bottom bar's "more" list. */
@RunWith(RobolectricTestRunner::class)
class SubmenuSettingsTest {
    @get:Rule
    val driver = ScreenDriver()
    /**
     * The test application's middle layer, the same object whose repository and settings the test
     * edits and reads.
     */
    private val middle = (RuntimeEnvironment.getApplication() as LobbyApplication).middleLayer

    private fun waitFor(condition: () -> Boolean) {
        // The deadline is wall-clock time, while each round also idles the driver 20 ms, so a
        // condition that never holds fails after about 10 seconds.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // The check comes before each idle so a timeout throws IllegalStateException with the
            // current screen text instead of looping forever.
            check(System.currentTimeMillis() < end) { "timed out:\n${driver.screen()}" }
            driver.idle(20)
        }
    }

    @Test
    fun settingsSwitchesRowsAndMore() {
        val main = driver.start(SplashScreenActivity::class.java) as MainActivity
        // runBlocking holds the test thread until the login call returns.
        runBlocking { middle.userService.login(LoginCredentials("alice", "alice-secret")) }
        // A style and a row whose action names no Action (a newer configuration's) show and open as "None" does.
        val content = middle.repository.menuConfig.lobbyMenuStyle!!.menuContent
        // The entries are changed before showMenu so that the menu shown afterwards reads them.
        content["settings_button"]!!.menuItemWrapperActionData!!.submenuStyle!!.action = "OpenNews"
        content["game_management_manual_button"]!!.action = "OpenGameManagement"
        main.showMenu()
        driver.idle(300)
        driver.run("tap Settings")
        // Tapping Settings leaves the main activity; the cast fails if another activity is in
        // front.
        val submenu = driver.activity as SubmenuActivity
        val screen = driver.screen()
        // The assertion message is the whole screen text, so a failure shows what was on screen.
        assertTrue(screen, listOf("Game sounds", "Server time", "Update over Wi-Fi only", "Terms and conditions").all { it in screen })
        assertFalse(screen, "Fingerprint" in screen || "Home" in screen)

        // The switches change the settings; the status bar's clock leaves server time with its switch.
        val settings = middle.settings
        val clock = submenu.findViewById<TextView>(R.id.time_textview)
        waitFor { clock.text.endsWith(" Europe/Malta") }
        // The defaults are checked first so the next assertion proves that each switch flipped.
        assertTrue(settings.isServerTimeEnabled && settings.isSoundEnabled && !settings.isWifiUpdateOnly)
        listOf("Server time", "Game sounds", "Update over Wi-Fi only", "Hide balance").forEach { driver.switchOf(it).performClick() }
        // This passes only when all four changed: server time and sounds off, Wi-Fi only on, and
        // HideBalanceInLobby (false when unset) on.
        assertFalse(settings.isServerTimeEnabled || settings.isSoundEnabled || !settings.isWifiUpdateOnly || !settings.getCustomBool("HideBalanceInLobby", false))
        // The clock leaves server time once it no longer ends with the zone name.
        waitFor { !clock.text.endsWith("Europe/Malta") }

        driver.run("tap Game management")
        waitFor { submenu.supportFragmentManager.findFragmentById(R.id.content_layout) is GameManagementManualFragment }
        // Back returns to the submenu list, so the next row can be tapped.
        driver.run("back")
        driver.run("tap Terms and conditions")
        waitFor { submenu.supportFragmentManager.findFragmentById(R.id.content_layout) is ExternalPageFragment }
        assertTrue(driver.screen().contains("Terms and conditions"))

        // The bottom bar's "more" lists the lobby menu's items (no OS-specific ones, no "more apps" without apps).
        MenuConfig::class.java.getDeclaredField("menuMode").apply { isAccessible = true }.set(middle.repository.menuConfig, "bottom_bar")
        val bar = driver.start(SplashScreenActivity::class.java) as MainActivity
        driver.run("tap More")
        val more = bar.supportFragmentManager.findFragmentById(R.id.container) as SubmenuFragment
        // The expected ids are listed in order, so a reordered or extra item fails.
        assertEquals(listOf("home_button", "my_games_button", "my_account_button", "deposit_button", "sports_button", "promotions_button", "help_button",
            "chat_button", "settings_button", "share_button", "logout_button"),
            more.section.data.map { it.menuItemStyle.id })
    }

    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The server's URL is set in Repository.SERVER_URL_PROPERTY before any test starts the
            // app.
            server = StandInServer().start()
            System.setProperty(Repository.SERVER_URL_PROPERTY, server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.shutdown()
    }
}
