/*
 * Tests TimeStatusBarView inside a bare Robolectric activity, using the test application's
 * repository for its styles and panel config. The two top-level helpers compare clock text: now
 * turns the current time minus an offset into a time of day, and assertClock accepts a shown clock
 * within 5 seconds of it on either side, across midnight too. The test applies the lobby config
 * and checks the order of the segments. It then feeds a zone offset and a session start, idles the
 * main looper so posted updates run, and reads the texts. Last, it checks the logged-out panel and
 * a style that hides only the regulation label.
 */
package com.bralevo.unified.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.model.servertime.ServerTimeOffsetInfo
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Shown time "HH:mm:ss ..." is [expected] (ms since midnight, device zone) within a few seconds. */
fun assertClock(expected: Long, shown: CharSequence) {
    val day = 86_400_000L
    // Both helpers parse through the same "HH:mm:ss" format, so their values compare even though
    // parse counts from 1970-01-01 in the device zone.
    val time = SimpleDateFormat("HH:mm:ss").parse(shown.substring(0, 8))!!.time
    // The difference is taken modulo a day. With expected 23:59:58 and shown 00:00:01 it is 3 000
    // ms, which passes, and a clock 2 s behind gives 86 398 000, also within the band.
    val diff = Math.floorMod(time - expected, day)
    assertTrue("$shown", diff < 5_000 || diff > day - 5_000)
}

/**
 * Formatting then parsing drops the date and keeps only the time of day, in the form assertClock
 * parses.
 */
fun now(offset: Long): Long = SimpleDateFormat("HH:mm:ss").run { parse(format(Date(System.currentTimeMillis() - offset)))!!.time }

/** J05 (view side): the lobby's time status bar from the configuration asset. */
@RunWith(RobolectricTestRunner::class)
class TimeStatusBarViewTest {

    @Test
    fun segmentsFromConfigWithDateClockAndSessionTimer() {
        val repository = (RuntimeEnvironment.getApplication() as LobbyApplication).middleLayer.repository
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bar = TimeStatusBarView(activity)
        activity.setContentView(bar)
        bar.applyLobbyConfig(repository.commonStyles, repository.styles["navigation_header:header"])
        val segments = bar.findViewById<LinearLayout>(R.id.time_status_bar_background)
        val ids = listOf(R.id.date_textview, R.id.timer_text_view, R.id.time_textview, R.id.regulations_label)
        // Each child must hold one of the four ids, matched by the first that it contains, so this
        // checks the order date, timer, time, regulations and exactly four segments.
        assertEquals(ids, (0 until segments.childCount).map { i -> ids.first { segments.getChildAt(i).findViewById<View>(it) != null } })

        bar.setVisibility(repository.regulationConfig.panelConfig, true)
        bar.setTimeOffset(ServerTimeOffsetInfo("Europe/Malta", 3_600_000))
        // The session started 65 seconds ago, which the timer must show as 00:01:05.
        bar.setSessionTimerState(true, System.currentTimeMillis() - 65_000)
        shadowOf(Looper.getMainLooper()).idle()
        fun text(id: Int) = bar.findViewById<TextView>(id).text
        assertEquals(SimpleDateFormat("dd/MM/yyyy").format(Date()), text(R.id.date_textview))
        assertTrue(text(R.id.time_textview).endsWith(" Europe/Malta"))
        // The clock must read the current time minus the one-hour offset.
        assertClock(now(3_600_000), text(R.id.time_textview))
        assertEquals("00:01:05", text(R.id.timer_text_view))
        assertEquals(listOf("Session", "18+ Play responsibly"), listOf(text(R.id.timer_key_textview), text(R.id.regulations_label)))

        // logged out: the panel config has no session timer
        bar.setVisibility(repository.regulationConfig.panelConfig, false)
        assertEquals(false, bar.findViewById<View>(R.id.timer_container).isShown)
        assertEquals(true, bar.findViewById<View>(R.id.timeContainer).isShown)

        // the style hides the regulation label alone
        repository.commonStyles.getConfigStyle("session_panel:lobby_session_panel")!!.getContentStyle("panel_segment:segment_regulation_label")!!.isHidden = true
        bar.applyLobbyConfig(repository.commonStyles, repository.styles["navigation_header:header"])
        bar.setVisibility(repository.regulationConfig.panelConfig, true)
        assertEquals(false, bar.findViewById<View>(R.id.regulations_label).isShown)
    }
}
