package com.bralevo.unified.multiple

import com.bralevo.unified.commons.UrlType
import com.bralevo.gameplatform.component.GameContextProvider
import com.bralevo.gameplatform.component.GameContext
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bralevo.nativeclient.view.ClockWidget
import com.bralevo.nativeclient.view.drive
import com.bralevo.unified.leaderboard.gamescenewidget.LeaderBoardViewModel
import com.bralevo.unified.leaderboard.gamescenewidget.notifications.NotificationState
import com.bralevo.unified.leaderboard.gamescenewidget.notifications.TimedRuleStopsEarnPointsIn_5_2_mins
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import android.widget.FrameLayout
import com.bralevo.gameplatform.overlay.view.game.regulations.czech.NetLossCoolDownPanelFragment
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.R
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
class MultipleGamesActivity : AppCompatActivity(), ClientPlatform, UcipHandler, GameContextProvider, HtmlMenuFragmentInterface {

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
        // The clock over the game's top: the game session timer, the game's history and search.
        ClockWidget(this).apply {
            addContentView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            drive(this@MultipleGamesActivity)
            updateGameSessionTimer(params.isRealMode, true)
            showGameHistory()
            showGameSearch()
        }
        showLeaderboardNotifications()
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

    /** The notifications of the player's active leaderboard: each one's text at its time, for its delay. */
    private fun showLeaderboardNotifications() {
        val text = TextView(this).apply { id = R.id.leaderboard_notification; visibility = View.GONE }
        addContentView(text, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        val position = LeaderBoardViewModel.WidgetPosition.LEFT
        lifecycleScope.launch {
            val board = runCatching { (application as LobbyApplication).middleLayer.webX.getActiveLeaderboard() }.getOrNull() ?: return@launch
            for (rule in board.leaderboardRules.orEmpty()) for (state in NOTIFICATION_STATES) {
                if (!state.fitTheBill(board, position, null, rule)) continue
                val data = state.getNotificationData(board, position, rule)
                launch {
                    delay((data.shouldBeShownAt ?: 0L) - System.currentTimeMillis())
                    text.text = data.message.first()
                    text.visibility = View.VISIBLE
                    delay(data.delay)
                    text.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        const val EXTRA_PARAMS = "launchGameParams"

        /** The leaderboard notifications the game screen shows. */
        private val NOTIFICATION_STATES: List<NotificationState> = listOf(TimedRuleStopsEarnPointsIn_5_2_mins())
    }

    /** The game on screen, from the launch parameters. */
    val gameContextProvider: GameContextProvider by lazy {
        val gameContext = GameContext(intent.getParcelableExtra<LaunchGameParams>(EXTRA_PARAMS)?.gameId)
        GameContextProvider { gameContext }
    }

    /** The search of the game's help, in a web page. */
    fun showHelpSearch() = lobby.openGamePage(this, UrlType.GAME_HELP_SEARCH, gameContextProvider.gameContext.currentGameCode)

    /** Closes the game at once (the player may not play it here). */
    fun closeForce() = finish()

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
