package com.bralevo.unified.multiple

import com.bralevo.unified.commons.UrlType
import com.bralevo.gameplatform.component.GameContextProvider
import com.bralevo.gameplatform.component.GameContext
import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.bralevo.unified.commons.game.LaunchGameParams

/** The game screen: the game's HTML page in a full-screen WebView. */
class MultipleGamesActivity : AppCompatActivity() {

    val lobby: PlatformLobby get() = MultipleGamesPlatform.lobby

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val params = intent.getParcelableExtra<LaunchGameParams>(EXTRA_PARAMS)!!
        setContentView(WebView(this).apply {
            settings.javaScriptEnabled = true
            settings.allowFileAccess = true
            webViewClient = WebViewClient()
            loadUrl(MultipleGamesPlatform.gameUrl(this@MultipleGamesActivity, params))
        })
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
