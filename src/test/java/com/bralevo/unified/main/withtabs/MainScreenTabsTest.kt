/*
 * Checks the tabbed main screen. Before the app starts, the shared licensee settings are replaced
 * with JSON that turns main_screen_with_tabs on. Each tab's custom MainScreenTabView is then read
 * for its label, text colour, separator visibility and background colour. The checks run before
 * and after the third tab is selected. The test then leaves through the side menu and comes back
 * with Home.
 */
package com.bralevo.unified.main.withtabs

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import com.bralevo.middle.data.Repository
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.MainActivity
import com.bralevo.unified.R
import com.bralevo.unified.ScreenDriver
import com.bralevo.unified.commons.model.LicenseeSettings
import com.bralevo.unified.splashscreen.SplashScreenActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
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

/** J28: the tabbed main screen, as MainActivity shows it when the licensee settings ask for tabs. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTabsTest {
    @get:Rule
    val driver = ScreenDriver()

    @Test
    fun j28EachTabStyledByMainScreenTabViewSeparatorOnlyAfterTheFirst() {
        (RuntimeEnvironment.getApplication() as LobbyApplication).middleLayer.repository.configs.licenseeSettings =
            Gson().fromJson("""{"main_screen_with_tabs":true}""", LicenseeSettings::class.java)
        // The settings were swapped before this start, so the lobby builds its main screen from
        // them. The next cast fails if MainActivity put any other fragment in the container.
        val main = driver.start(SplashScreenActivity::class.java) as MainActivity
        val screen = main.supportFragmentManager.findFragmentById(R.id.container) as MainScreenWithTabsFragment
        val tabs = screen.requireView().findViewById<TabLayout>(R.id.tabLayout)
        // Each tab's custom view must be a MainScreenTabView; getTabAt returns null past tabCount,
        // hence the !!.
        val views = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.customView as MainScreenTabView }
        // The lambda re-reads the drawables on each call, so it reflects the selection at that
        // moment. current is the state's active drawable, and defaultColor is its fill's default
        // colour.
        fun backgrounds() = views.map { (it.background.current as GradientDrawable).color!!.defaultColor }
        // The pair destructures into the selected tab's colour first and the plain tab's colour
        // second.
        val (selected, plain) = Color.parseColor("#3A3F6B") to Color.parseColor("#1B1F3B")

        assertEquals(listOf("Slots", "Bingo", "Live"), views.map { it.text!!.text.toString() })
        assertEquals(listOf(Color.WHITE, Color.WHITE, Color.WHITE), views.map { it.text!!.currentTextColor })
        // Only the first tab hides its separator, so a separator sits between each pair of
        // neighbouring tabs.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE), views.map { it.separator!!.visibility })
        // The first tab starts selected.
        assertEquals(listOf(selected, plain, plain), backgrounds())
        assertTrue("Star Burst" in driver.screen())

        // Index 2 is the third tab, "Live". follow lets the selection and the content change
        // settle before the checks.
        tabs.getTabAt(2)!!.view.performClick()
        driver.follow()
        assertEquals(listOf(plain, plain, selected), backgrounds())
        assertTrue(driver.screen().let { "Live Roulette" in it && "Star Burst" !in it })

        // The header's menu button opens the side menu; Home comes back to the tabbed screen.
        driver.run("tap menu_button_inner")
        assertTrue("Promotions" in driver.screen())
        driver.run("tap Home")
        // Home puts the tabbed fragment back in the container.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is MainScreenWithTabsFragment)
    }

    /**
     * One server for the class, with its URL published as a system property before the app starts.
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
