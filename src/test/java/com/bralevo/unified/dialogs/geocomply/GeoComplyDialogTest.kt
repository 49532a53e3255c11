package com.bralevo.unified.dialogs.geocomply

import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bralevo.middle.data.Repository
import com.bralevo.middle.features.geocomply.GeoComplyHelper
import com.bralevo.middle.features.geocomply.GeoComplyRequestCancelledException
import com.bralevo.unified.MainActivity
import com.bralevo.unified.R
import com.bralevo.unified.ScreenDriver
import com.bralevo.unified.splashscreen.SplashScreenActivity
import kotlinx.coroutines.async
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer

/** J42: the location check dialog: a failed check with retry and cancel, retries up to the helper's count, progress then success. */
@RunWith(RobolectricTestRunner::class)
class GeoComplyDialogTest {
    @get:Rule
    val driver = ScreenDriver()
    private lateinit var main: MainActivity

    private fun refuseLocation(errors: String) =
        main.getSharedPreferences("lobby_settings", 0).edit().putString(GeoComplyHelper.LOCATION_ERRORS_SETTING, errors).commit()

    private fun dialogView(): View? = (main.supportFragmentManager.findFragmentByTag(GeoComplyDialog.TAG) as GeoComplyDialog?)?.view

    private fun shown(id: Int) = dialogView()!!.findViewById<View>(id).visibility == View.VISIBLE

    private fun tap(id: Int) = dialogView()!!.findViewById<View>(id).performClick()

    private fun waitFor(condition: () -> Boolean) = repeat(100) { if (!condition()) driver.idle(30) }

    /** The check as the sports page runs it; its outcome once the dialog is closed. */
    private fun check() = main.lifecycleScope.async {
        runCatching { main.middleLayer.geoComplyHelper.showDialogIfNeeded(main.supportFragmentManager) }
    }.also { waitFor { dialogView() != null } }

    @Test
    fun failureRetriesCancelAndSuccess() {
        main = driver.start(SplashScreenActivity::class.java) as MainActivity
        assertEquals(2, main.middleLayer.geoComplyHelper.retryCount)
        refuseLocation("LOBBY_GEOCOMPLY_OUT_OF_BOUNDARY")
        val cancelled = check()
        waitFor { shown(R.id.error_text) }
        assertEquals("You are outside the area where play is allowed.", dialogView()!!.findViewById<TextView>(R.id.error_text).text)
        assertTrue(shown(R.id.error_text) && shown(R.id.positiveButton) && shown(R.id.negativeButton))
        // Each retry shows the progress, then the error again; the retry button goes once the retries are used up.
        for (retryLeft in listOf(true, false)) {
            tap(R.id.positiveButton)
            waitFor { shown(R.id.progressView) }
            assertTrue(shown(R.id.progressView) && !shown(R.id.error_text) && !shown(R.id.positiveButton))
            waitFor { shown(R.id.error_text) }
            assertEquals(retryLeft, shown(R.id.positiveButton))
        }
        tap(R.id.negativeButton)
        waitFor { dialogView() == null }
        assertNull(dialogView())
        assertTrue(cancelled.getCompleted().exceptionOrNull() is GeoComplyRequestCancelledException)

        // Allowed at the retry: progress, then the dialog closes and the check passes.
        val passed = check()
        waitFor { shown(R.id.positiveButton) && !shown(R.id.progressView) }
        refuseLocation("")
        // without a close button style the progress fails to draw; the dialog still closes
        (main.supportFragmentManager.findFragmentByTag(GeoComplyDialog.TAG) as GeoComplyDialog).screenStyle.content.remove("button:button_close")
        tap(R.id.positiveButton)
        waitFor { shown(R.id.progressView) }
        assertTrue(shown(R.id.progressView))
        waitFor { dialogView() == null }
        assertNull(dialogView())
        assertTrue(passed.getCompleted().isSuccess)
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
