/*
 * Checks the navigation strategy that MainActivity builds for each menu mode. The test writes
 * menuMode into the shared menu config, starts the lobby, and rebuilds the strategy over a dynamic
 * proxy. The proxy logs each GlobalNavigator call and forwards it to the activity. Strategy calls
 * and taps are then compared, by the names of the navigation calls made, with the expected
 * screens. The test also checks which fragment ends up in the container, including login detours
 * for items that need a logged-in player.
 */
package com.bralevo.unified.navigation

import com.bralevo.middle.data.Repository
import com.bralevo.middle.model.menu.MenuConfig
import com.bralevo.middle.userservice.MenuItemAction
import com.bralevo.unified.GlobalNavigator
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.MainActivity
import com.bralevo.unified.ScreenDriver
import com.bralevo.unified.R
import com.bralevo.unified.externalpage.ExternalPageFragment
import com.bralevo.unified.login.BaseLoginFragment
import com.bralevo.unified.submenu.SubmenuFragment
import kotlinx.coroutines.runBlocking
import com.bralevo.unified.splashscreen.SplashScreenActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StandInServer
import java.lang.reflect.Proxy

/** J20: the strategy MainActivity creates for the configured menu mode, and what selecting items opens. */
@RunWith(RobolectricTestRunner::class)
class NavigationStrategiesTest {
    @get:Rule
    val driver = ScreenDriver()
    /**
     * Holds each proxied call as its method name and its arguments, in call order.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * opened() keeps only these method names; any other GlobalNavigator calls are logged but left
     * out.
     */
    private val navigation = setOf("openMyGames", "showMyAccount", "showLogin", "goToMainScreen", "showExternalPage")

    /** The lobby from the launcher in [menuMode]; its strategy is remade over a navigator that records and passes on calls. */
    private fun lobby(menuMode: String): MainActivity {
        // menuMode is written before the start, so the lobby's strategy is built for that mode.
        val menuConfig = (RuntimeEnvironment.getApplication() as LobbyApplication).middleLayer.repository.menuConfig
        MenuConfig::class.java.getDeclaredField("menuMode").apply { isAccessible = true }.set(menuConfig, menuMode)
        val main = driver.start(SplashScreenActivity::class.java) as MainActivity
        // Proxy needs GlobalNavigator to be an interface. args is null for methods without
        // parameters, hence orEmpty.
        val recorder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(GlobalNavigator::class.java)) { _, method, args ->
            calls += method.name to args.orEmpty().toList()
            method.invoke(main, *args.orEmpty())
        } as GlobalNavigator
        // Rebuilding the strategy with the recorder sends its navigation calls through the log.
        main.navigationStrategy = main.createNavigationStrategy(recorder)
        // Calls made while the strategy was being built are dropped, so only the test's own
        // actions count.
        calls.clear()
        return main
    }

    private fun opened() = calls.map { it.first }.filter { it in navigation }

    @Test
    fun bottomBarAndDrawerStrategies() {
        // In bottom_bar mode, the bottom navigation lists the four items checked below.
        val bar = lobby("bottom_bar")
        assertTrue(bar.navigationStrategy is BottomBarNavigationStrategy)
        assertEquals(listOf("Home", "My games", "My account", "More"),
            (0 until bar.binding.bottomNavigation.menu.size()).map { bar.binding.bottomNavigation.menu.getItem(it).title.toString() })
        with(bar.navigationStrategy) {
            selectMyGamesMenuItem()
            selectMyAccountMenuItem("my_account_tab") // needs login: the player is logged out
            selectMyAccountMenuItem(null)
            selectHomeMenuItem()
        }
        assertEquals(listOf("openMyGames", "showLogin", "showMyAccount", "goToMainScreen"), opened())
        // The showLogin call carries the tab's id in a MenuItemAction, so the login knows which
        // item to open afterwards.
        assertEquals("my_account_tab", (calls.first { it.first == "showLogin" }.second[0] as MenuItemAction).menuItemId)

        // Logged out, the bar's My account and More's Deposit ask for login in the lobby, then open their pages; the bar keeps My account.
        fun screen() = driver.follow().let { bar.supportFragmentManager.findFragmentById(R.id.container) }
        driver.run("tap My account")
        assertTrue(screen() is BaseLoginFragment<*, *>)
        driver.login("bob")
        driver.waitFor { screen() is ExternalPageFragment }
        driver.idle(300)
        // After the login, the bar shows My account as the selected item.
        assertTrue(bar.isBottomNavigationItemSelected("my_account_tab"))
        runBlocking { bar.middleLayer.userService.logout() }
        driver.run("tap More")
        driver.run("tap Deposit")
        assertTrue(screen() is BaseLoginFragment<*, *>)
        driver.login("alice")
        driver.waitFor { screen() is ExternalPageFragment && "Deposit" in driver.screen() }
        // A row opens again each time it is tapped.
        driver.run("back")
        assertTrue(screen() is SubmenuFragment)
        driver.run("tap Deposit")
        driver.waitFor { screen() is ExternalPageFragment }
        runBlocking { bar.middleLayer.userService.logout() }

        // The side menu runs a picked item once the drawer has closed.
        val drawer = lobby("side_bar")
        assertTrue(drawer.navigationStrategy is DrawerNavigationStrategy)
        // Opens the drawer, gives it time to open, then taps the named row.
        fun pick(item: String) {
            drawer.showMenu()
            driver.idle(300)
            driver.run("tap $item")
        }
        pick("Help")
        drawer.navigationStrategy.selectMyGamesMenuItem()
        pick("My account")
        // Help goes through showExternalPage, the direct call through openMyGames, and My account,
        // while logged out, through showLogin.
        assertEquals(listOf("showExternalPage", "openMyGames", "showLogin"), opened())
        assertTrue(drawer.supportFragmentManager.findFragmentById(R.id.container) is BaseLoginFragment<*, *>)
    }

    /**
     * One server for the class, with its URL set as a system property before any lobby starts.
     */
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
