package com.bralevo.unified.multiple

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.bralevo.game.GameWrapperFactory
import com.bralevo.unified.commons.game.LaunchGameParams
import java.io.File

/** Runs games: the game screen, and the [lobby] the games ask about themselves. */
object MultipleGamesPlatform {

    /** Set once by the middle layer when the app starts. */
    lateinit var lobby: PlatformLobby

    fun startGame(activity: FragmentActivity, params: LaunchGameParams) {
        activity.startActivity(
            Intent(activity, MultipleGamesActivity::class.java).putExtra(MultipleGamesActivity.EXTRA_PARAMS, params)
        )
    }

    /**
     * The game's index page: from its downloaded directory, else from the resources server; the
     * mode (real or demo) goes along as a query parameter.
     */
    fun gameUrl(context: Context, params: LaunchGameParams): String {
        val game = params.lobbyGameInfo ?: lobby.getLobbyGameInfo(params.gameId)
        val directory = game?.let { GameWrapperFactory.getGameWrapper(it).getDownloadedGameDirectory(context, it) }
        val page = directory?.let { Uri.fromFile(File(it, "index.html")).toString() }
            ?: "${lobby.getResourcesServerUrl(params.gameId)}/${params.gameId}/index.html"
        return page + "?mode=" + if (params.isRealMode) "real" else "demo"
    }
}
