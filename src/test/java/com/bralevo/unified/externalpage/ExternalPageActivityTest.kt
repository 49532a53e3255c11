package com.bralevo.unified.externalpage

import android.app.Activity
import android.webkit.WebView
import com.bralevo.middle.data.Repository
import com.bralevo.unified.MainActivity
import com.bralevo.unified.R
import com.bralevo.unified.ScreenDriver
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.LoginCredentials
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.splashscreen.SplashScreenActivity
import com.bralevo.unified.utils.Utils
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** J26: a page in its own activity; a game launched from it comes back to the lobby as the activity's result. */
@RunWith(RobolectricTestRunner::class)
class ExternalPageActivityTest {
    @get:Rule
    val driver = ScreenDriver()

    @Test
    fun pageOpensInItsOwnActivityAndItsGameRunsInTheLobby() {
        val main = driver.start(SplashScreenActivity::class.java) as MainActivity
        val page = "${server.url}/web/promotions"
        // Logged out, the page stays open.
        Utils.openUrlWithMode(main, main.middleLayer.getUrls, page, main.middleLayer.repository.licenseeSettings.clientType)
        (driver.follow() as ExternalPageActivity).finish()
        driver.follow()
        runBlocking { main.middleLayer.userService.login(LoginCredentials("alice", "alice-secret")) }
        // Gives the login 300 ms of driver idle time to take effect before the page is opened
        // again.
        driver.idle(300)

        Utils.openUrlWithMode(main, main.middleLayer.getUrls, page, main.middleLayer.repository.licenseeSettings.clientType)
        val external = driver.follow() as ExternalPageActivity
        // The WebView has no id of its own and is taken as the container's first child; its shadow
        // reports the last URL it was asked to load.
        val webView = external.findViewById<android.view.ViewGroup>(R.id.externalPageWebViewContainer).getChildAt(0) as WebView
        assertEquals(page, shadowOf(webView).lastLoadedUrl)

        // Simulates the page following a link in the htcmd scheme, whose query names the game to
        // launch.
        driver.run("link htcmd:launchGame?gameId=starburst")
        // The page activity answers the command by setting RESULT_OK rather than starting the game
        // itself; the game appears only after the dialog below.
        assertEquals(Activity.RESULT_OK, shadowOf(external).resultCode)
        driver.run("tap Continue") // alice's broken game first
        val game = driver.follow()!!
        assertTrue(game.javaClass.name, game is MultipleGamesActivity)
        // The launch parameters travel as a Parcelable extra and must name the linked game in real
        // mode.
        val params = game.intent.getParcelableExtra<LaunchGameParams>(MultipleGamesActivity.EXTRA_PARAMS)!!
        assertEquals("starburst" to true, params.gameId to params.isRealMode)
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
