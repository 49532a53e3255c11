/*
 * Checks the maintenance path of a cold start. With the server's maintenance flag on, the splash
 * screen hands over to MaintenanceActivity. That screen loads the server's maintenance page in a
 * WebView and hides its header. Once the flag is turned off and time passes, the app moves on to
 * MainActivity.
 */
package com.bralevo.unified.maintenance

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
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
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** J27: while the server is down for maintenance, the app's cold start shows its maintenance page; once it ends, the lobby. */
@RunWith(RobolectricTestRunner::class)
class MaintenanceActivityTest {
    @get:Rule
    val driver = ScreenDriver()

    @Test
    fun coldStartShowsTheMaintenancePageUntilItEnds() {
        // The flag must be on before the start, because the splash screen decides where to go
        // while it starts.
        server.maintenance = true
        val screen = driver.start(SplashScreenActivity::class.java) as MaintenanceActivity
        val webView = screen.findViewById<ViewGroup>(R.id.externalPageWebViewContainer).getChildAt(0) as WebView
        assertEquals("${server.url}/web/maintenance", shadowOf(webView).lastLoadedUrl)
        // The maintenance screen hides the shared header view.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.header_view).visibility)
        server.maintenance = false
        // The 2500 ms wait has to cover however long MaintenanceActivity takes to notice that
        // maintenance has ended.
        driver.run("wait 2500")
        assertTrue(driver.activity is MainActivity)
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
