/*
 * Opens the details pager from the lobby's game list and drives its first card through its states.
 * These are the texts, expanding and collapsing the MotionLayout card, marking a favourite, and a
 * held download while its progress view, announcements, pause, resume and cancel are checked. They
 * also cover a failed download on the second card and a demo launch once the game is installed. A
 * CountDownLatch is shared between the test thread and a download listener, and it keeps the
 * download at its first progress until the test releases it. The server URL property is set before
 * the class runs and cleared afterwards.
 */
package com.bralevo.unified.gamedetails

import android.content.Context
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.constraintlayout.motion.widget.MotionLayout
import com.bralevo.middle.data.Repository
import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadManager
import com.bralevo.middle.downloadmanager.DownloadService
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import com.bralevo.unified.ScreenDriver
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.gamedetails.newgamedetails.activity.NewGameDetailsActivity
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.splashscreen.SplashScreenActivity
import java.time.Duration
import java.util.concurrent.CountDownLatch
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

/** J31: the game details pager opened from the lobby's game list. */
@RunWith(RobolectricTestRunner::class)
class NewGameDetailsTest {
    @get:Rule
    val driver = ScreenDriver()

    @Test
    fun cardShowsTheGameExpandsAndItsButtonsFollowTheDownload() {
        driver.start(SplashScreenActivity::class.java)
        driver.run("tap Star Burst")
        // Tapping the game's title in the lobby is expected to land directly on the details
        // activity; the cast fails otherwise.
        val details = driver.activity as NewGameDetailsActivity
        // The ViewHolder at position 0 exists only after the RecyclerView has laid it out, hence
        // the non-null assertion.
        val card = details.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView as MotionLayout
        fun text(id: Int) = card.findViewById<android.widget.TextView>(id).text.toString()
        fun shown(id: Int) = card.findViewById<View>(id).visibility == View.VISIBLE
        // Robolectric draws nothing; MotionLayout takes up its progress when drawn
        fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)).also { card.draw(Canvas()) }
        assertEquals("Star Burst", text(R.id.gameTitleTextView))
        // The subtitle joins the category, the line count and the bet per line with bullet
        // separators.
        assertEquals("Slots • 10 lines • Bet per line: 0.10", text(R.id.gameSubtitleTextView))
        assertEquals("Gems burst on ten lines.", text(R.id.gameDescriptionTextView))
        // Before installation, Download is the only visible action and the demo button stays
        // hidden.
        assertEquals("Download", text(R.id.playButtonView))
        assertTrue(shown(R.id.playButtonView) && !shown(R.id.demoButtonView))

        // expand and collapse; favourite
        card.performClick()
        settle()
        // Expanded, the card's progress is 1 and the pager's height is -1, which is
        // ViewGroup.LayoutParams.MATCH_PARENT.
        assertEquals(1f to -1, card.progress to details.binding.recyclerView.layoutParams.height)
        card.findViewById<View>(R.id.collapseImageView).performClick()
        settle()
        // Collapsing brings the progress back to 0 and the pager back to the fixed card_height
        // dimension.
        assertEquals(0f to details.resources.getDimensionPixelSize(R.dimen.card_height), card.progress to details.binding.recyclerView.layoutParams.height)
        card.findViewById<View>(R.id.gameFavouriteImageContainerView).performClick()
        val middle = (details.application as LobbyApplication).middleLayer
        // The favourite is checked in the middle layer against the first game of the list that
        // backs the details pager.
        assertTrue(middle.gameLayer.isFavorite(middle.gameListHolderForNewGameDetails.list[0]))

        // the download is held after its first progress: the card shows it and announces it every 5 s
        val accessibility = details.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // With accessibility enabled, the shadow manager records the announcement events the card
        // sends.
        shadowOf(accessibility).setEnabled(true)
        val release = CountDownLatch(1)
        val hold = object : DownloadService.DownloadServiceListener {
            // Blocks the thread that reports progress inside its first callback until release is
            // counted down, so the download stays in progress while the UI is checked.
            override fun onProgress(downloadItem: DownloadItem) = release.await()
            override fun stateChanged(downloadItem: DownloadItem) = Unit
            override fun onFailed(downloadItem: DownloadItem, e: Exception?) = Unit
        }
        DownloadManager.get().addListener(hold)
        card.findViewById<View>(R.id.playButtonView).performClick()
        // Idles the driver in 20 ms steps until the view is visible or 10 seconds pass; it does
        // not fail on a timeout, and the assertion that follows decides the outcome.
        fun waitFor(id: Int) = System.currentTimeMillis().let { start ->
            while (!shown(id) && System.currentTimeMillis() < start + 10_000) driver.idle(20)
        }
        waitFor(R.id.progressView)
        // Six seconds of looper time covers at least one of the 5-second announcements.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertTrue(shown(R.id.installingView) && !shown(R.id.playButtonView))
        val announced = shadowOf(accessibility).sentAccessibilityEvents.filter { it.eventType == AccessibilityEvent.TYPE_ANNOUNCEMENT }
        // Only the start of each announced text is fixed; the joined texts serve as the failure
        // message.
        assertTrue(announced.joinToString { it.text.toString() }, announced.any { it.text.toString().startsWith("[Downloaded ") })
        // pause, resume and cancel from the card, then the whole download
        card.findViewById<View>(R.id.pauseButtonView).performClick()
        // Pausing shows the waiting view and turns the same button into Resume; clicking it again
        // resumes.
        waitFor(R.id.waitingToInstallView)
        assertEquals("Resume", text(R.id.pauseButtonView))
        card.findViewById<View>(R.id.pauseButtonView).performClick()
        waitFor(R.id.installingView)
        assertEquals("Pause", text(R.id.pauseButtonView))
        card.findViewById<View>(R.id.cancelButtonView).performClick()
        // Cancelling brings Download back and hides the progress and cancel views while the
        // listener is still blocked.
        waitFor(R.id.playButtonView)
        assertTrue(!shown(R.id.progressView) && !shown(R.id.cancelButtonView))
        // Releasing the latch unblocks the held callback, and the listener is then removed so
        // later downloads run without being held.
        release.countDown()
        DownloadManager.get().removeListener(hold)
        driver.idle(300)
        // A second download, this time not held, has to finish and reveal the demo button.
        card.findViewById<View>(R.id.playButtonView).performClick()
        waitFor(R.id.demoButtonView)

        // Jackpot City's own file is not on the server: the failed download offers to continue
        val jackpotCity = details.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        // The second card is reached at adapter position 1, and its failure is read from the
        // screen dump after a second of idling.
        jackpotCity.findViewById<View>(R.id.playButtonView).performClick()
        driver.idle(1000)
        assertTrue(driver.screen(), "could not be downloaded" in driver.screen())
        driver.run("tap Cancel")

        // installed: play for real and, logged out, demo (in the lobby, after the age check)
        assertTrue(shown(R.id.playForRealButtonView))
        card.findViewById<View>(R.id.demoButtonView).performClick()
        driver.follow()
        driver.run("tap Yes")
        val game = driver.activity as MultipleGamesActivity
        // A demo launch is marked by isRealMode being false in the launch parameters.
        assertEquals(false, game.intent.getParcelableExtra<LaunchGameParams>(MultipleGamesActivity.EXTRA_PARAMS)!!.isRealMode)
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
        fun stopServer() {
            server.shutdown()
            // Clearing the property keeps this server's URL from reaching test classes that run
            // later in the same JVM.
            System.clearProperty(Repository.SERVER_URL_PROPERTY)
        }
    }
}
