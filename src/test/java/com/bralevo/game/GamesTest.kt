/*
 * Robolectric tests of the app's game layer against a StandInServer that is started once per class
 * and whose URL is put in the Repository.SERVER_URL_PROPERTY system property before any test runs.
 * The download helper subscribes to the game's progress flow before starting the download and
 * blocks until that flow completes. Meanwhile a DownloadManager listener keeps the last changed
 * DownloadItem in the item field, so tests can read failed files after a download ends. The tests
 * cover wrapper choice, full downloads, pause, cancel and failure, removal of games from earlier
 * builds, and launching an installed game onto the game screen.
 */
package com.bralevo.game

import androidx.fragment.app.FragmentActivity
import com.bralevo.game.download.GameState
import com.bralevo.game.web.BingoGamesWrapper
import com.bralevo.game.web.GPASEmbeddedGamesWrapper
import com.bralevo.game.web.Html5GPASGameWrapper
import com.bralevo.game.web.Html5GameWrapper
import com.bralevo.game.web.LiveGameWrapper
import com.bralevo.game.web.NGMEmbeddedGamesWrapper
import com.bralevo.game.web.SGAGameWrapper
import com.bralevo.middle.data.Repository
import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadManager
import com.bralevo.middle.downloadmanager.DownloadService
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.multiple.MultipleGamesPlatform
import com.bralevo.unified.splashscreen.SplashScreenActivity
import android.os.Looper
import java.time.Duration
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.bralevo.unified.R
import com.bralevo.unified.commons.model.LoginCredentials
import android.view.ViewGroup
import android.webkit.WebView
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
class GamesTest {
    /**
     * A getter rather than a stored value, so each use reads the application of the test that is
     * running.
     */
    private val app get() = RuntimeEnvironment.getApplication() as LobbyApplication
    private val gameLayer get() = app.middleLayer.gameLayer

    companion object {
        /**
         * Shared by every test in the class, so games and user state on the server carry over
         * between tests.
         */
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StandInServer().start()
            // Set before any test builds the app's layers, so that they reach this server.
            System.setProperty(Repository.SERVER_URL_PROPERTY, server.url)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Shut down and the property cleared, so later test classes do not pick up a dead
            // server's URL.
            server.shutdown()
            System.clearProperty(Repository.SERVER_URL_PROPERTY)
        }
    }

    /**
     * The !! makes a test fail at once if the lobby has no game with this id.
     */
    private fun game(id: String) = MultipleGamesPlatform.lobby.getLobbyGameInfo(id)!!

    /**
     * Null until a download changes state; after that it holds the item from the latest
     * stateChanged call, written on the download thread and read once download returns.
     */
    private var item: DownloadItem? = null

    /** Downloads the game through the game layer (its [item] kept); [onProgress] runs on the download thread. */
    private fun download(game: GameInfo, onProgress: (DownloadItem) -> Unit = {}) = runBlocking {
        // Failures are ignored here; tests read them from item instead.
        val listener = object : DownloadService.DownloadServiceListener {
            override fun onFailed(downloadItem: DownloadItem, e: Exception?) = Unit
            override fun onProgress(downloadItem: DownloadItem) = onProgress(downloadItem)
            override fun stateChanged(downloadItem: DownloadItem) { item = downloadItem }
        }
        DownloadManager.get().addListener(listener)
        // UNDISPATCHED runs the collector right away, up to its first suspension, so it is
        // subscribed before downloadGame starts and no early event is lost.
        val events = async(start = CoroutineStart.UNDISPATCHED) { gameLayer.getGameDownloadProgressFlow(game).toList() }
        gameLayer.downloadGame(game)
        // toList only returns once the flow completes, so the await marks the end of the download;
        // the 20-second timeout makes a stuck download fail the test instead of hanging it.
        withTimeout(20_000) { events.await() }.also { DownloadManager.get().removeListener(listener) }
    }

    /**
     * Path of index.html inside the game's download directory, as its wrapper reports it; the !!
     * fails the test when there is no directory.
     */
    private fun installedPage(game: GameInfo) =
        File(GameWrapperFactory.getGameWrapper(game).getDownloadedGameDirectory(app, game)!!, "index.html")

    @Test
    fun factoryPicksWrapperByEngineTypeAndTechnology() {
        // Per the test's name, the second argument is the engine type and the third the
        // technology: type 3 picks by technology, with an unknown one ("other") falling to
        // Html5GPASGameWrapper, while types 4 and 5 pick without one.
        mapOf(
            GameInfo("a", 3, "NGM") to NGMEmbeddedGamesWrapper::class, GameInfo("b", 3, "GPAS") to GPASEmbeddedGamesWrapper::class,
            GameInfo("c", 3, "BINGO_SLOTS") to BingoGamesWrapper::class, GameInfo("d", 3, "NGM_HTML") to Html5GameWrapper::class,
            GameInfo("e", 3, "other") to Html5GPASGameWrapper::class, GameInfo("f", 4, null) to LiveGameWrapper::class,
            GameInfo("g", 5, null) to SGAGameWrapper::class
        ).forEach { (game, wrapper) ->
            assertEquals(wrapper, GameWrapperFactory.getGameWrapper(game)::class)
            // hasGameWrapper must agree with getGameWrapper for every game that has a wrapper.
            assertTrue(GameWrapperFactory.hasGameWrapper(game))
        }
        // A known technology does not help an unknown engine type: hasGameWrapper is false and
        // getGameWrapper throws IllegalArgumentException.
        val unknown = GameInfo("h", 7, "NGM")
        assertFalse(GameWrapperFactory.hasGameWrapper(unknown))
        assertThrows(IllegalArgumentException::class.java) { GameWrapperFactory.getGameWrapper(unknown) }
    }

    @Test
    fun downloadsTheFilesOfEachKindOfGame() {
        // One game of each downloadable kind, each expected to start in state Non.
        for (id in listOf("starburst", "goldrush", "bingo75")) {
            val game = game(id)
            assertEquals(GameState.Non, gameLayer.getGameState(game))
            val events = download(game)
            assertEquals(GameState.Installed, events.last().state)
            assertEquals(100, events.last().progress)
            // Comparing the emitted order with the sorted one proves that progress never went
            // down.
            assertEquals(events.map { it.progress }.sorted(), events.map { it.progress })
            assertEquals(GameState.Installed, gameLayer.getGameState(game))
            // The installed page names the game's own zip, which ties the installed files to this
            // game.
            assertTrue(installedPage(game).readText().contains("$id.zip"))
        }
        // Downloading the games also leaves a module page in the shared modulesdir_gpas directory,
        // opened with mode 0, which is Context.MODE_PRIVATE.
        assertTrue(File(app.getDir("modulesdir_gpas", 0), "glu/2.1/index.html").exists())
        // web games have nothing to download
        for (id in listOf("fruitweb", "roulette", "sgapoker")) assertEquals(GameState.Installed, gameLayer.getGameState(game(id)))
    }

    @Test
    fun pausedDownloadResumesAndCanceledOrFailedOnesLeaveNothing() {
        val starburst = game("starburst")
        // The pause is requested from the progress callback, on the download thread, while no file
        // of the game has finished yet.
        val paused = download(starburst) { if (it.downloadedFilesCount == 0) gameLayer.pauseDownload(starburst) }
        // The flow completes on a pause as well, with Paused as its last state.
        assertEquals(GameState.Paused, paused.last().state)
        assertEquals(GameState.Paused, gameLayer.getGameState(starburst))
        // resumed where it stopped: a byte fetched twice would take the progress past 100
        assertEquals(GameState.Installed to 100, download(starburst).last().let { it.state to it.progress })
        assertTrue(installedPage(starburst).readText().contains("starburst.zip"))

        val goldrush = game("goldrush")
        // Canceling on the first progress event ends the flow in Non.
        assertEquals(GameState.Non, download(goldrush) { gameLayer.cancelDownload(goldrush) }.last().state)
        assertEquals(GameState.Non, gameLayer.getGameState(goldrush))
        // A canceled download leaves no file anywhere under modulesdir_gpas.
        assertTrue(app.getDir("modulesdir_gpas", 0).walk().none { it.isFile })

        // jackpotcity's own file is not on the server
        val jackpotcity = game("jackpotcity")
        assertEquals(GameState.Non, download(jackpotcity).last().state)
        // item comes from the listener of this last download; only the zip missing from the server
        // is listed as failed.
        assertEquals(listOf("jackpotcity.zip"), item!!.getFailedFiles().map { it.name })
        // A failed download falls back to Non, the same as one that was never started.
        assertEquals(GameState.Non, gameLayer.getGameState(jackpotcity))
    }

    @Test
    fun downloadedGamesAreObservedAndRemoved() {
        val starburst = game("starburst")
        download(starburst)
        runBlocking { app.middleLayer.userService.login(LoginCredentials("alice", "alice-secret")) }
        val wrapper = GameWrapperFactory.getGameWrapper(starburst)
        assertEquals(listOf("starburst"), runBlocking { wrapper.observeDownloadedGames(app) })
        // The wrapper reports a list and the game layer a set of the same game ids.
        assertEquals(setOf("starburst"), runBlocking { gameLayer.observeDownloadedGames() })
        // a start after an app update removes the previous build's games
        app.middleLayer.settings.lastVersionCode = 1
        Robolectric.buildActivity(SplashScreenActivity::class.java).setup()
        // Runs the main looper in 20 ms steps until the splash screen has written a new version
        // code, which marks its update handling as done.
        while (app.middleLayer.settings.lastVersionCode == 1) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        assertEquals(emptySet<String>(), runBlocking { gameLayer.observeDownloadedGames() })
        download(starburst)
        // A game downloaded again after the update still counts as one from a previous build.
        assertTrue(wrapper.hasGamesFromPreviousBuilds(app))
        // Removing the game's directory alone is enough to send its state back to Non.
        wrapper.remove(wrapper.getDownloadedGameDirectory(app, starburst)!!)
        assertEquals(GameState.Non, gameLayer.getGameState(starburst))
        assertEquals(emptyList<String>(), runBlocking { wrapper.observeDownloadedGames(app) })
        // Compared as a set because only the names removed matter, not their order.
        assertEquals(setOf("games", "platforms"), wrapper.removeGamesFromPreviousBuilds(app).toSet())
        assertFalse(wrapper.hasGamesFromPreviousBuilds(app))
    }

    @Test
    fun installedGameStartsOnTheGameScreen() {
        val starburst = game("starburst")
        download(starburst)
        runBlocking { app.middleLayer.userService.login(LoginCredentials("alice", "alice-secret")) }
        // A bare FragmentActivity serves as the caller, and shadowOf(lobby).nextStartedActivity
        // returns the intent that startGame fired from it.
        val lobby = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        GameWrapperFactory.getGameWrapper(starburst).startGame(lobby, LaunchGameParams("starburst", starburst, true, emptyMap()))
        val intent = shadowOf(lobby).nextStartedActivity
        assertEquals(MultipleGamesActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(MultipleGamesActivity::class.java, intent).setup().get()
        // The game screen's content view must have the WebView as its first child, or the cast
        // fails.
        val webView = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        // The WebView loads the installed page as a file URI, followed by the query ?mode=real.
        assertEquals(Uri.fromFile(installedPage(starburst)).toString() + "?mode=real", shadowOf(webView).lastLoadedUrl)
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg.contains("game_start_play_for_real") })
        // J44: the leaderboard's rule ends in 4 minutes (data.json): its notification shows at once; J15: the game's clock times the session, with history and search
        val notification = screen.findViewById<TextView>(R.id.leaderboard_notification)
        // Polls up to 100 times, idling the main looper and sleeping 20 ms each round, so the wait
        // lasts about 2 seconds at most; the assertion below reports the failure if the
        // notification never shows.
        repeat(100) { if (!notification.isShown) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
        // The rule ends 4 minutes after the data is read, so a few seconds later the countdown
        // reads 3:5x (for example, 4:00 less 3 s is 3:57); the regex allows up to 10 seconds.
        assertTrue(notification.text.toString(), notification.text.matches(Regex("Stop earning points in 3:5\\d")))
        // The session timer, history and search labels must all be shown at once on the game
        // screen.
        assertTrue(listOf(R.id.game_session_timer_textview, R.id.game_history_label, R.id.game_search_label).all { screen.findViewById<View>(it).isShown })
    }
}
