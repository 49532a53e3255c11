package com.bralevo.unified.html

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bralevo.middle.model.menu.MenuItemWrapperStyle
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.html_game_menu.MenuAdapter
import com.bralevo.unified.html.protocols.MessageHandler
import com.bralevo.unified.multiple.MultipleGamesActivity
import com.bralevo.unified.newgamemenu.GameMenuDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** J33: the game screen's menu rows and the HTML5 game's protocol commands. */
@RunWith(RobolectricTestRunner::class)
class GameMenuAndHtmlCommandsTest {

    @Test
    fun gameMenuRowsAndPageCommandsReachTheGameScreen() {
        val intent = Intent().putExtra(MultipleGamesActivity.EXTRA_PARAMS, LaunchGameParams("fruitweb", null, false, emptyMap()))
        // setup takes the activity through its full lifecycle, with only the launch parameters
        // supplied in the intent.
        val screen = Robolectric.buildActivity(MultipleGamesActivity::class.java, intent).setup().get()
        // The WebView is expected to be the first child of the content view.
        val webView = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        // The bridge registered under MessageHandler.JS_NAME is fetched from the shadow and called
        // directly, in place of the page's JavaScript.
        val page = shadowOf(webView).getJavascriptInterface(MessageHandler.JS_NAME) as MessageHandler

        page.postMessage("""{"_type":"ucip.OpenGameSuiteCommand","suiteId":"fruitsuite","subpage":"lobby.html"}""")
        page.postMessage("""{"_type":"OpenPageCommand","pageID":"terms","url":"https://terms.example/page"}""")
        // An unrecognised _type must produce neither a page load nor a started activity.
        page.postMessage("""{"_type":"SomethingElse","url":"https://other.example"}""")
        // Idling runs whatever the messages queued on the main thread before the results are
        // checked.
        ShadowLooper.idleMainLooper()
        // The suite command loads a path built from the suite id followed by the subpage.
        assertTrue(shadowOf(webView).lastLoadedUrl.endsWith("/fruitsuite/lobby.html"))
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://terms.example/page", opened.action to opened.dataString)
        // Exactly one activity was started, so the queue is empty once the first one has been
        // taken.
        assertNull(shadowOf(screen).nextStartedActivity)

        // back opens the game menu with its rows; help opens its page, the lobby row leaves the game
        fun menuRows(): RecyclerView {
            ShadowLooper.idleMainLooper()
            // Back goes through the dispatcher, which this screen uses to show its menu.
            screen.onBackPressedDispatcher.onBackPressed()
            ShadowLooper.idleMainLooper()
            // The dialog is looked up through the deprecated platform fragment manager, hence the
            // suppression.
            @Suppress("DEPRECATION")
            val menu = screen.fragmentManager.findFragmentByTag(GameMenuDialog.TAG) as GameMenuDialog
            // Robolectric does not lay views out on its own, so the RecyclerView is measured and
            // laid out to 1000 by 1000 pixels to create its rows.
            return (menu.view as RecyclerView).apply { measure(0, 0); layout(0, 0, 1000, 1000) }
        }
        fun RecyclerView.row(i: Int) = getChildAt(i)
        val rows = menuRows()
        assertEquals(listOf("Back to the lobby", "Help"), (0 until rows.childCount).map { rows.row(it).findViewById<TextView>(com.bralevo.unified.R.id.menu_button_text).text.toString() })
        rows.row(1).performClick()
        // The help row starts an activity whose data is the help page address.
        assertEquals("https://help.bralevo.example/games", shadowOf(screen).nextStartedActivity.dataString)
        // the row bound again to an item without an action no longer opens help
        (rows.getChildViewHolder(rows.row(1)) as MenuAdapter.ViewHolder).onBind(MenuItemWrapperStyle(), false)
        rows.row(1).performClick()
        assertNull(shadowOf(screen).nextStartedActivity)
        // A fresh menu is opened, and its first row leaves the game by finishing the activity.
        menuRows().row(0).performClick()
        assertTrue(screen.isFinishing)
    }
}
