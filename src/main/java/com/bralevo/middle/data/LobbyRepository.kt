package com.bralevo.middle.data

import com.bralevo.middle.model.config.GameUiConfig
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.unified.commons.model.LobbyGameInfo

/**
 * The lobby's content from the configuration: its games and common styles.
 */
class LobbyRepository(private val repository: Repository) {

    val commonStyles: LobbyCommonStyles get() = repository.commonStyles

    fun getLobbyGame(gameId: String): LobbyGameInfo? =
        repository.configs.gameContent.games?.firstOrNull { it.id == gameId }

    val gameUiConfig: GameUiConfig get() = repository.configs.gameUIConfig
}
