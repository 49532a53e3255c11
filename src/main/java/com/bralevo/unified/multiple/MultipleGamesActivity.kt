package com.bralevo.unified.multiple

import com.bralevo.unified.commons.UrlType
import com.bralevo.gameplatform.component.GameContextProvider
import com.bralevo.gameplatform.component.GameContext
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.bralevo.unified.HtmlMenuFragmentInterface
import com.bralevo.unified.commons.menu.Action
import com.bralevo.unified.commons.menu.ActionData
import com.bralevo.unified.newgamemenu.GameMenuDialog
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.html.protocols.MessageHandler
import com.bralevo.unified.html.protocols.platform.ClientPlatform
import com.bralevo.unified.html.protocols.ucip.UcipHandler

/** The game screen: the game's HTML page in a full-screen WebView; the page's messages come to it. */
class MultipleGamesActivity : AppCompatActivity(), ClientPlatform, UcipHandler, HtmlMenuFragmentInterface {

    val lobby: PlatformLobby get() = MultipleGamesPlatform.lobby
    private lateinit var webView: WebView

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = intent.getParcelableExtra<LaunchGameParams>(EXTRA_PARAMS)!!
        webView = WebView(this).apply {
            settings.javaScriptEnabled = true
            settings.allowFileAccess = true
            webViewClient = WebViewClient()
            addJavascriptInterface(MessageHandler(this@MultipleGamesActivity, this@MultipleGamesActivity), MessageHandler.JS_NAME)
            loadUrl(MultipleGamesPlatform.gameUrl(this@MultipleGamesActivity, params))
        }
        setContentView(webView)
        // Back opens the game menu, or leaves the game when there is none.
        onBackPressedDispatcher.addCallback(this) { if (!GameMenuDialog.show(this@MultipleGamesActivity)) finish() }
    }

    /** Home leaves the game; a page item opens its page outside it. */
    override fun onMenuItemClick(action: Action, actionData: ActionData?, title: String) {
        when (action) {
            Action.Home -> finish()
            Action.OpenUrl, Action.OpenUrlInBrowser, Action.OpenExternalUrl -> actionData?.url?.let { openPageCommand(title, it) }
            else -> {}
        }
    }

    /** A page of the game's suite, from the resources server, in place of the game. */
    override fun openSuitePage(suiteId: String, subpage: String) = runOnUiThread {
        webView.loadUrl("${lobby.getResourcesServerUrl(suiteId)}/$suiteId/$subpage")
    }

    /** Any other page opens outside the game. */
    override fun openPageCommand(pageId: String, url: String) = runOnUiThread {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    companion object {
        const val EXTRA_PARAMS = "launchGameParams"
    }

    /** The game on screen, from the launch parameters. */
    val gameContextProvider: GameContextProvider by lazy {
        val gameContext = GameContext(intent.getParcelableExtra<LaunchGameParams>(EXTRA_PARAMS)?.gameId)
        GameContextProvider { gameContext }
    }

    /** The search of the game's help, in a web page. */
    fun showHelpSearch() = lobby.openGamePage(this, UrlType.GAME_HELP_SEARCH, gameContextProvider.gameContext.currentGameCode)
}
