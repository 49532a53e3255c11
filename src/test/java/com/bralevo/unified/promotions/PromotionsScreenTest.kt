package com.bralevo.unified.promotions

import android.view.View
import com.bralevo.middle.data.Repository
import com.bralevo.unified.MainActivity
import com.bralevo.unified.R
import com.bralevo.unified.ScreenDriver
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
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** J23: the promotions screen and the lobby's banners in the lobby started as the launcher starts it. */
@RunWith(RobolectricTestRunner::class)
class PromotionsScreenTest {
    @get:Rule
    val driver = ScreenDriver()

    /** Taps the first visible view of that id and returns the URL of the web page it opened. */
    private fun openedUrl(id: String): String? {
        driver.find(id)!!.performClick()
        driver.idle(100)
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.getStringExtra("com.bralevo.unified.url")
    }

    @Test
    fun cardsOfTheCategoryInTheirDatesAndTheirActions() {
        val main = driver.start(SplashScreenActivity::class.java) as MainActivity
        // The lobby's banner promotions above its games; a tap opens the promotion
        val lobby = driver.screen()
        assertTrue(lobby, lobby.indexOf("Welcome bonus") in 0 until lobby.indexOf("Star Burst") && "Summer 2021" !in lobby)
        assertEquals("https://lobby.bralevo.example/welcome", openedUrl("Welcome bonus"))
        main.showPromotions()
        driver.idle(500)
        val screen = driver.screen()
        assertTrue(screen, "Promotions" in screen && "Welcome bonus" in screen && "Weekend free bets" in screen)
        assertTrue(screen, "Summer 2021" !in screen && "New year 2098" !in screen && "VIP night" !in screen)

        // A card without an action opens its details
        (driver.find("Weekend free bets")!!.parent as View).findViewById<View>(R.id.view_promotion_icon).performClick()
        driver.idle(300)
        assertTrue(driver.screen(), driver.screen().contains("A free bet every Saturday.") && !driver.screen().contains("Welcome bonus"))
        driver.run("back")

        assertTrue(driver.run("tap Poker")!!.contains("There are no promotions in this category."))
        val casino = driver.run("tap Casino")!!
        assertTrue(casino, "Welcome bonus" in casino && "Weekend free bets" !in casino)
        // a card shown again in a view that had no description shows its own
        assertTrue(driver.run("tap All")!!.contains("A free bet every Saturday."))
        driver.run("tap Casino")

        assertEquals("https://lobby.bralevo.example/welcome/terms", openedUrl("more_info_btn"))
        assertEquals("https://lobby.bralevo.example/welcome", openedUrl("view_promotion_icon"))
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
