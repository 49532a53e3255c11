/*
 * Builds a ClockWidget in a bare Activity, styles it from the configuration's session-panel entry
 * and walks it through each feature in turn: the clock with a zone and an offset, the session
 * timers, net position, the regulation label, the history and search rows, and hiding while
 * disabled. Each feature is switched on through its setter, and then the text or visibility of the
 * matching child view is read by id. Idling the main looper before reading lets posted updates and
 * the net-position flow reach the views. assertClock compares the time shown with now shifted by
 * the same offset given to the widget.
 */
package com.bralevo.nativeclient.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.model.NetPosition
import com.bralevo.unified.view.assertClock
import com.bralevo.unified.view.now
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J15: the clock widget of web pages, styled from the configuration asset. */
@RunWith(RobolectricTestRunner::class)
class ClockWidgetTest {

    @Test
    fun clockWithOffsetAndZoneSessionTimersNetPositionAndRegulationLabel() {
        val repository = (RuntimeEnvironment.getApplication() as LobbyApplication).middleLayer.repository
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val clock = ClockWidget(activity)
        activity.setContentView(clock)
        clock.applyStyle(repository.commonStyles.getConfigStyle("session_panel:game_session_panel"))
        // The widget is enabled before showClock; the last block shows what happens when hide is
        // called while it is disabled.
        clock.isClockWidgetEnable = true
        fun text(id: Int) = clock.findViewById<TextView>(id).text.toString()
        fun shown(id: Int) = clock.findViewById<View>(id).isShown

        clock.setTimeZone("Europe/Malta")
        // 3_600_000 ms is one hour, matched by now(3_600_000) in the clock assertion below.
        clock.setTimeOffset(3_600_000)
        clock.showClock(true)
        assertTrue(text(R.id.time_textview).endsWith(" Europe/Malta"))
        assertClock(now(3_600_000), text(R.id.time_textview))

        clock.setTimersFormat("HH:mm:ss", "mm:ss")
        // The user session started 65 seconds ago, so the HH:mm:ss timer reads 00:01:05.
        clock.setUserSessionTimerState(true, true, System.currentTimeMillis() - 65_000)
        // A new game session starts from zero, which gives "00:00" in the mm:ss format.
        clock.updateGameSessionTimer(isRealMode = true, newSession = true)
        // flowOf emits a single NetPosition; -12.5 EUR is expected as "-12.50 EUR", with two
        // decimals.
        clock.showNetPosition(true, flowOf(NetPosition(-12.5, "EUR")))
        clock.setRegulationEnabled(isLogoEnabled = false, isLabelEnabled = true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("00:01:05", "00:00", "-12.50 EUR", "18+ Play responsibly"),
            listOf(text(R.id.timer_text_view), text(R.id.game_session_timer_textview), text(R.id.net_position_text), text(R.id.regulations_label)))
        // With the logo disabled and the label enabled, regulations_label is shown and
        // regulation_icon is not.
        assertEquals(listOf(true, true, true, false), listOf(R.id.timer_text_view, R.id.game_session_timer_textview, R.id.regulations_label, R.id.regulation_icon).map(::shown))

        // leaving real mode stops the game session timer
        clock.updateGameSessionTimer(isRealMode = false, newSession = false)
        assertEquals(false, shown(R.id.game_session_timer_textview))
        // and coming back to real mode shows it again
        clock.updateGameSessionTimer(isRealMode = true, newSession = false)
        assertEquals(true, shown(R.id.game_session_timer_textview))

        // outside the game screen a tap on the history or search row does not crash
        listOf(R.id.game_history_label, R.id.game_search_label).forEach { (clock.findViewById<View>(it).parent as View).performClick() }

        // a clock disabled while it ticks stops ticking when hidden
        clock.show()
        clock.isClockWidgetEnable = false
        clock.hide()
        shadowOf(Looper.getMainLooper()).idle()
        clock.isClockWidgetEnable = true
        // The clock text is blanked after the hide; had the ticker kept running, a tick within the
        // 1.5 seconds below would have written the time back.
        clock.findViewById<TextView>(R.id.time_textview).text = ""
        Thread.sleep(1_500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("", text(R.id.time_textview))
    }
}
