/*
 * A Robolectric test that logs in with regulation type "CZ" and opens a real-mode game against a
 * StandInServer. It waits until the net loss panel is filled, then checks that the cool-down
 * countdown moves as the looper clock advances and that a balance change on the server shows up as
 * a larger net loss. waitFor drives the main looper between polls, so that posted updates and
 * timer ticks reach the views.
 */
package com.bralevo.gameplatform

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.bralevo.middle.data.Repository
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.LoginCredentials
import com.bralevo.unified.multiple.MultipleGamesActivity
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.time.Duration

/** J43: the Czech net loss and cool-down panel over a real-mode game. */
@RunWith(RobolectricTestRunner::class)
class NetLossCoolDownPanelTest {

    /**
     * Polls the condition, idling the main looper and sleeping 20 ms between tries; after 10
     * seconds of wall time, check throws IllegalStateException("timed out").
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun panelShowsNetLossAndCoolDownTimeAndUpdatesThem() {
        val middle = (RuntimeEnvironment.getApplication() as LobbyApplication).middleLayer
        // The regulation type is set before login and before the game screen is built, so both see
        // it.
        middle.repository.configs.regulationType = "CZ"
        runBlocking { middle.userService.login(LoginCredentials("alice", "alice-secret")) }
        waitFor { middle.userService.userState.isLoggedIn }

        val intent = Intent(RuntimeEnvironment.getApplication(), MultipleGamesActivity::class.java)
            .putExtra(MultipleGamesActivity.EXTRA_PARAMS, LaunchGameParams("starburst", null, true, emptyMap()))
        val game = Robolectric.buildActivity(MultipleGamesActivity::class.java, intent).setup().get()
        val netLoss = { game.findViewById<TextView>(R.id.lifetime_netloss).text.toString() }
        val coolDown = { game.findViewById<TextView>(R.id.cool_down_time).text.toString() }
        waitFor { netLoss().isNotEmpty() }
        assertEquals("40.00 EUR", netLoss())
        // The countdown starts at one hour, so it reads 01:00:00 or, once a second has passed,
        // 00:59:ss.
        assertTrue(coolDown(), coolDown().startsWith("00:59:") || coolDown() == "01:00:00")

        val before = coolDown()
        // Advances the looper clock by 2 seconds, so the countdown must have ticked and its text
        // must differ.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertNotEquals(before, coolDown())

        // 1000.00 is 250.50 below the starting 1250.50, so the net loss grows from 40.00 to 290.50
        // EUR.
        server.changeBalance("alice", 1000_00) // lost 250.50 more
        waitFor { netLoss() == "290.50 EUR" }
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
