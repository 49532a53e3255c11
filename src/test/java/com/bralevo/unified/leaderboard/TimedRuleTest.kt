/*
 * Tests the notification that warns that a leaderboard rule will stop earning points, using boards
 * whose server clock runs one minute ahead of the device. Times are produced as UTC strings from
 * now plus that offset, which places a rule end a chosen number of minutes away as the server sees
 * it. fitTheBill is checked for when the notification applies. getNotificationData is checked for
 * its title, countdown text, delay and the time the notification should appear.
 */
package com.bralevo.unified.leaderboard

import org.robolectric.RuntimeEnvironment
import com.bralevo.leaderboards.common.types.domain.AccumulationRule
import com.bralevo.middle.leaderboard.LeaderboardInfo
import com.bralevo.unified.commons.localization.I18N
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel.WidgetPosition
import com.bralevo.unified.leaderboard.gamescenewidget.notifications.TimedRuleStopsEarnPointsIn_5_2_mins
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** J44: the "stops earning points" leaderboard notification. */
@RunWith(RobolectricTestRunner::class)
class TimedRuleTest {
    private val offset = 60_000L // server clock one minute ahead
    /**
     * Formats now plus the offset plus m minutes as a UTC timestamp without a zone suffix; for
     * example, 7.0 gives a time seven minutes ahead of the server clock.
     */
    private fun inMinutes(m: Double) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }
        .format(System.currentTimeMillis() + offset + (m * 60_000).toLong())
    /**
     * Every board ends 60 minutes ahead and carries the same offset that was used to build its
     * times.
     */
    private fun board(vararg rules: AccumulationRule, status: LeaderboardInfo.Status = LeaderboardInfo.Status.ACTIVE) =
        LeaderboardInfo("Weekly", status, rules.toList(), inMinutes(60.0), offset)

    @Test
    fun firesForNewActiveRuleEndingEarlyAndCountsDownFromFiveMinutes() = runBlocking {
        // Strings are loaded first so that the message text resolves.
        I18N.load(RuntimeEnvironment.getApplication())
        val state = TimedRuleStopsEarnPointsIn_5_2_mins()
        val rule = AccumulationRule("r1", inMinutes(7.0))
        val board = board(rule)
        assertTrue(state.fitTheBill(board, WidgetPosition.LEFT, null, rule))
        // A previous board that holds a different rule still lets the rule count as new.
        assertTrue(state.fitTheBill(board, WidgetPosition.LEFT, board(AccumulationRule("r0", inMinutes(9.0))), rule))
        assertFalse(state.fitTheBill(board, WidgetPosition.LEFT, board, rule)) // not new
        assertFalse(state.fitTheBill(board(rule, status = LeaderboardInfo.Status.FINISHED), WidgetPosition.LEFT, null, rule))
        val atBoardEnd = AccumulationRule("r2", board.leaderboardEndTime)
        // A rule that ends exactly when the board ends does not fit.
        assertFalse(state.fitTheBill(board(atBoardEnd), WidgetPosition.LEFT, null, atBoardEnd))
        val soon = AccumulationRule("r3", inMinutes(1.5))
        // A rule that ends only 1.5 minutes away does not fit either.
        assertFalse(state.fitTheBill(board(soon), WidgetPosition.LEFT, null, soon))
        assertFalse(state.fitTheBill(board, WidgetPosition.LEFT, null, null))

        val data = state.getNotificationData(board, WidgetPosition.RIGHT, rule)
        assertEquals("Weekly", data.title)
        assertEquals("Stop earning points in 5:00", data.message.first())
        assertEquals(10000L, data.delay)
        // Expected times are in device time: the rule ends at server time now+offset+7 min, which
        // is now+7 min once the offset is removed. Showing five minutes earlier gives about now+2
        // min, allowed within 2 seconds.
        val end = System.currentTimeMillis() + 7 * 60_000
        assertTrue(Math.abs(data.shouldBeShownAt!! - (end - 5 * 60_000)) < 2_000)

        val close = AccumulationRule("r4", inMinutes(3.0))
        val closeData = state.getNotificationData(board(close), WidgetPosition.RIGHT, close)
        // A rule 3 minutes away is already inside the five-minute window, so no show time is set
        // and the countdown starts from what is left, between 2:50 and 2:59.
        assertNull(closeData.shouldBeShownAt)
        assertTrue(closeData.message.first().matches(Regex("Stop earning points in 2:5\\d")))
    }
}
