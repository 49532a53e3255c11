package com.bralevo.unified.sportswrapper

import android.app.Activity
import android.content.ContextWrapper
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.data.Repository
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.MainActivity
import com.bralevo.unified.R
import com.bralevo.unified.ScreenDriver
import com.bralevo.unified.commons.model.LoginCredentials
import com.bralevo.unified.externalpage.ExternalPageFragment
import com.bralevo.unified.main.MainScreenFragment
import com.bralevo.unified.splashscreen.SplashScreenActivity
import geocomply.LocationCheck
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** J24: the sports page from the menu, its clock (J15), location check (J42), menu bar, links and commands, and Back in its history. */
@RunWith(RobolectricTestRunner::class)
class SportsWrapperTest {
    @get:Rule
    val driver = ScreenDriver()
    private lateinit var main: MainActivity

    private fun top() = main.supportFragmentManager.findFragmentById(R.id.container)!!

    /** Logs bob in and opens the sports item of the side menu; the page's web view. */
    private fun openSports(): WebView {
        runBlocking { main.middleLayer.userService.login(LoginCredentials("bob", "bob-secret")) }
        repeat(50) { if (!main.middleLayer.userService.userState.isLoggedIn) driver.idle(100) }
        main.showMenu()
        driver.idle(300)
        driver.run("tap Sports")
        assertTrue(top() is SportsWrapperFragment)
        return SportsWrapperFragment.getWebView()!!
    }

    @Test
    fun sportsPageMenuLinksAndHistory() {
        main = driver.start(SplashScreenActivity::class.java) as MainActivity
        val webView = openSports()
        val web = shadowOf(webView)
        val page = "${server.url}/web/sports"
        // The page loads once the location check has passed.
        repeat(30) { if (web.lastLoadedUrl == null) driver.idle(100) }
        assertEquals(page, web.lastLoadedUrl)
        // J15: the page's clock in the server's zone, and the session timer of the logged-in player
        val clock = top().requireView().findViewById<TextView>(R.id.time_textview)
        assertTrue(clock.text.toString(), clock.text.endsWith(" Europe/Malta") && top().requireView().findViewById<TextView>(R.id.timer_text_view).isShown)
        val menu = top().requireView().findViewById<RecyclerView>(R.id.wrapperButtonsRecyclerView)
        assertEquals(listOf("All sports", "Live", "Deposit"),
            (0 until menu.childCount).map { menu.getChildAt(it).findViewById<TextView>(R.id.text).text.toString() })
        driver.run("tap Live")
        assertEquals("$page#live", web.lastLoadedUrl)
        // While the screen is paused its page waits: a login change (the page loaded) reloads it on resume only.
        web.webViewClient.onPageFinished(webView, page)
        driver.pause()
        SportsWrapperPresenter.isFirstLaunch.value = true
        driver.idle(1000)
        assertEquals("$page#live", web.lastLoadedUrl)
        driver.resume()
        repeat(30) { if (web.lastLoadedUrl != page) driver.idle(100) }
        assertEquals(page, web.lastLoadedUrl)

        // Back goes back in the page's history while there is one.
        web.pushEntryToHistory(page)
        web.pushEntryToHistory("$page#live")
        val client = web.webViewClient
        client.doUpdateVisitedHistory(webView, "$page#live", false)
        driver.run("back")
        assertEquals(1, web.goBackInvocations)
        assertTrue(top() is SportsWrapperFragment)

        // Phone and mail links go to the system.
        for (link in listOf("tel:+35621000000", "mailto:support@bralevo.example")) {
            assertTrue(client.shouldOverrideUrlLoading(webView, link))
            assertEquals(link, shadowOf(main.application).nextStartedActivity.dataString)
        }

        // htcmd openDeposit opens the deposit page.
        assertTrue(client.shouldOverrideUrlLoading(webView, "htcmd:openDeposit"))
        driver.idle(500)
        val deposit = top().requireView().findViewById<FrameLayout>(R.id.externalPageWebViewContainer).getChildAt(0)
        assertTrue(top() is ExternalPageFragment)
        assertTrue(shadowOf(deposit as WebView).lastLoadedUrl.contains("/web/cashier?user=bob"))
        driver.run("back")

        // The session-drop page logs out to the main screen; so does the page's logout (a web callback URL); and the
        // kept page of a reopened screen. The closed screen's page holds neither that screen nor its activity.
        for (url in listOf("$page/session-expired", "$page/logout", "$page/session-expired")) {
            assertTrue(client.shouldOverrideUrlLoading(webView, url))
            driver.idle(1000)
            assertFalse(main.middleLayer.userService.userState.isLoggedIn)
            assertTrue(top() is MainScreenFragment)
            assertTrue(web.webChromeClient == null && webView.context.let { it !is Activity && (it as ContextWrapper).baseContext !is Activity })
            openSports()
        }
    }

    @Test
    fun refusedLocationCheckGoesBackToTheLobby() {
        main = driver.start(SplashScreenActivity::class.java) as MainActivity
        System.setProperty(LocationCheck.ERRORS_PROPERTY, "LOBBY_GEOCOMPLY_OUT_OF_BOUNDARY")
        try {
            openSports()
            driver.idle(1000)
            assertTrue(driver.screen().contains("You are outside the area where play is allowed."))
            driver.run("tap negativeButton")
            assertTrue(top() is MainScreenFragment)
        } finally {
            System.clearProperty(LocationCheck.ERRORS_PROPERTY)
        }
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
