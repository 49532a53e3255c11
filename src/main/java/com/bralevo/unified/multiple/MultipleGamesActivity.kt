package com.bralevo.unified.multiple

import com.bralevo.unified.commons.UrlType
import com.bralevo.gameplatform.component.GameContextProvider
import com.bralevo.gameplatform.component.GameContext
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bralevo.gameplatform.overlay.view.game.regulations.czech.NetLossCoolDownPanelFragment
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.bralevo.unified.commons.game.LaunchGameParams

/** The game screen: the game's HTML page in a full-screen WebView. */
class MultipleGamesActivity : AppCompatActivity(), GameContextProvider {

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

    override fun getGameContext(): GameContext = gameContextProvider.gameContext

    /** Over the game's top, the net loss and cool-down panel when the Czech regulation applies and the game is played for real. */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val realMode = intent.getParcelableExtra<LaunchGameParams>(EXTRA_PARAMS)?.isRealMode == true
        if (!realMode || (application as LobbyApplication).middleLayer.repository.configs.regulationType != CZECH_REGULATION) return
        addContentView(FrameLayout(this).apply { id = R.id.regulation_panel },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        if (savedInstanceState == null) NetLossCoolDownPanelFragment.show(R.id.regulation_panel, supportFragmentManager)
    }
}

private const val CZECH_REGULATION = "CZ"
