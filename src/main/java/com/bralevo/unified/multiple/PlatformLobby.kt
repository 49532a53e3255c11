package com.bralevo.unified.multiple

import kotlinx.coroutines.launch
import com.bralevo.unified.utils.corouatines.uiScopeNonCancelable
import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.AndroidUtils
import com.bralevo.unified.LobbyApplication
import com.bralevo.unified.commons.model.RegulationConfig
import android.content.Context
import com.bralevo.middle.data.Repository
import com.bralevo.middle.model.config.GameTechnologySetting
import com.bralevo.unified.commons.analytics.SimpleTracker
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo

/** What the games platform asks the lobby: its games, where their files are, and analytics. */
class PlatformLobby(private val repository: Repository, val analytics: SimpleTracker) {

    private val gameContent get() = repository.configs.gameContent

    fun getLobbyGameInfo(gameId: String?): LobbyGameInfo? = gameContent.games?.firstOrNull { it.id == gameId }

    fun getGameTechnology(gameId: String): GameInfo.GameTechnology? =
        GameInfo.GameTechnology.values().firstOrNull { it.value == getLobbyGameInfo(gameId)?.gameTechnology }

    fun getExternalGameId(gameId: String): String? = getLobbyGameInfo(gameId)?.externalId

    fun getResourcesServerUrl(gameId: String): String? = repository.serverUrl + gameContent.resourcesPath

    fun getGameTechnologySetting(technology: String?): GameTechnologySetting =
        gameContent.gameTechnologies?.get(technology) ?: GameTechnologySetting()

    /** Games run for real money while a player is logged in. */
    fun isRealMode(): Boolean = repository.userInfo.isLoggedIn

    /** The regulation panel (clock widget) is shown over games. */
    fun isRegulationPanelEnabled(): Boolean = repository.regulationConfig.panelConfig.isGamePanelEnabled

    fun getRegulationConfig(): RegulationConfig = repository.regulationConfig

    /** The player's round history of the game, in a web page. */
    fun openGameHistory(context: Context, gameCode: String?) = openGamePage(context, UrlType.GAME_HISTORY, gameCode)

    /** Opens the page of the URL id [type] for the game in a web page, once GetUrls has resolved it. */
    fun openGamePage(context: Context, type: UrlType, gameCode: String?) {
        val getUrls = (context.applicationContext as LobbyApplication).middleLayer.getUrls
        uiScopeNonCancelable.launch {
            runCatching { getUrls.getUrl(type.id, mapOf("gameCode" to gameCode.orEmpty())) }
                .onSuccess { AndroidUtils.openUrlInWebView(context, it, false) }
        }
    }
}
