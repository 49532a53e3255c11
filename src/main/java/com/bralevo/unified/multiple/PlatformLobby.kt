package com.bralevo.unified.multiple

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
}
