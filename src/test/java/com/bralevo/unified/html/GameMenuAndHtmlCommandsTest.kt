package com.bralevo.unified.html

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.html.protocols.MessageHandler
import com.bralevo.unified.multiple.MultipleGamesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** J33: the HTML5 game's protocol commands reach the game screen. */
@RunWith(RobolectricTestRunner::class)
class GameMenuAndHtmlCommandsTest {

    @Test
    fun gamePageCommandsReachTheirHandler() {
        val intent = Intent().putExtra(MultipleGamesActivity.EXTRA_PARAMS, LaunchGameParams("fruitweb", null, false, emptyMap()))
        val screen = Robolectric.buildActivity(MultipleGamesActivity::class.java, intent).setup().get()
        val webView = screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as WebView
        val page = shadowOf(webView).getJavascriptInterface(MessageHandler.JS_NAME) as MessageHandler

        page.postMessage("""{"_type":"ucip.OpenGameSuiteCommand","suiteId":"fruitsuite","subpage":"lobby.html"}""")
        page.postMessage("""{"_type":"OpenPageCommand","pageID":"terms","url":"https://terms.example/page"}""")
        page.postMessage("""{"_type":"SomethingElse","url":"https://other.example"}""")
        ShadowLooper.idleMainLooper()

        assertEquals(true, shadowOf(webView).lastLoadedUrl.endsWith("/fruitsuite/lobby.html"))
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://terms.example/page", opened.action to opened.dataString)
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
