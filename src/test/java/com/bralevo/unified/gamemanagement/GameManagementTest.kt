/*
 * Installs two games through the middle layer before any activity starts. The test then walks from
 * the main menu through Settings to the game management screen and checks that only installed
 * games are listed. In edit mode it selects all, deselects one tile and approves the delete
 * dialog, checking both the dialog text and that the deleted game's state becomes Non. It then
 * deletes the remaining game and follows the empty screen's button back to MainActivity. The
 * middle layer is read once from the Robolectric application and is shared by the helpers and the
 * test.
 */
package com.bralevo.unified.gamemanagement

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.bralevo.game.download.GameState
import com.bralevo.middle.data.Repository
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.MainActivity
import com.bralevo.unified.R
import com.bralevo.unified.ScreenDriver
import com.bralevo.unified.gamemanagement.manual.GameManagementManualFragment
import com.bralevo.unified.splashscreen.SplashScreenActivity
import com.bralevo.unified.submenu.SubmenuActivity
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import server.StandInServer

/** J32: the installed games screen from the settings submenu. */
@RunWith(RobolectricTestRunner::class)
class GameManagementTest {
    @get:Rule
    val driver = ScreenDriver()
    /**
     * Taken from the application when the test class is constructed, so games can be installed
     * before any activity exists.
     */
    private val middle = (RuntimeEnvironment.getApplication() as LobbyApplication).middleLayer

    private fun install(id: String) = runBlocking {
        val game = middle.lobbyRepository.getLobbyGame(id)!!
        // UNDISPATCHED starts collecting the progress flow at once, before downloadGame is called,
        // so early states are not missed. toList returns only when the flow completes.
        val events = async(start = CoroutineStart.UNDISPATCHED) { middle.gameLayer.getGameDownloadProgressFlow(game).toList() }
        middle.gameLayer.downloadGame(game)
        // The last state emitted must be Installed; await only returns once the flow has
        // completed.
        assertEquals(GameState.Installed, events.await().last().state)
        game
    }

    private fun shown(text: String) = text in driver.screen()

    @Test
    fun installedGamesAreSelectedAndDeletedAfterApproval() {
        val starburst = install("starburst")
        install("goldrush")
        val main = driver.start(SplashScreenActivity::class.java) as MainActivity
        // The menu is opened programmatically and given 300 ms before its Settings entry is
        // tapped.
        main.showMenu()
        driver.idle(300)
        driver.run("tap Settings")
        driver.run("tap Game management")
        val submenu = driver.activity as SubmenuActivity
        // Exactly one GameManagementManualFragment must be attached; single throws if there is
        // none or more than one.
        val screen = submenu.supportFragmentManager.fragments.filterIsInstance<GameManagementManualFragment>().single()
        assertTrue(driver.screen(), shown("Installed games") && shown("Star Burst") && shown("Gold Rush") && !shown("Bingo 75"))

        // edit mode: select all, then leave Gold Rush out; delete asks first
        fun header(id: Int) = (screen.headerView.findViewById<View>(id).parent as View).performClick()
        fun tile(name: String) = (driver.find(name)!!.parent as View).performClick()
        // Reads the latest dialog's message before confirming, then lets the driver follow for 500
        // ms so the deletion can take effect.
        fun approve(): String {
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            driver.follow(500)
            return message
        }
        header(R.id.select_icon)
        screen.requireView().findViewById<View>(R.id.select_all).performClick()
        driver.idle(100)
        // After select all, tapping the second game's tile deselects it, so only the first game is
        // deleted.
        tile("Gold Rush")
        header(R.id.delete_button_inner)
        driver.idle(200)
        val message = approve()
        assertTrue(message, message.startsWith("This game will be deleted:") && "Star Burst" in message && "Gold Rush" !in message)
        // Non is the state of a game that is no longer installed.
        assertEquals(GameState.Non, middle.gameLayer.getGameState(starburst))
        assertTrue(driver.screen(), !shown("Star Burst") && shown("Gold Rush"))

        // still in edit mode, the last one: the empty screen leads back to the main screen
        tile("Gold Rush")
        header(R.id.delete_button_inner)
        driver.idle(200)
        approve()
        // With nothing installed, the list gives way to an empty-state message and a button back
        // to the main screen.
        assertTrue(driver.screen(), shown("No games are installed.") && !shown("Gold Rush"))
        screen.requireView().findViewById<View>(R.id.go_to_main_button).performClick()
        assertTrue(driver.follow() is MainActivity)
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
            // Clears the property so later test classes do not pick up this server's URL.
            System.clearProperty(Repository.SERVER_URL_PROPERTY)
        }
    }
}
