package com.bralevo.middle.data.games

import com.bralevo.middle.data.Repository
import com.bralevo.middle.model.config.lobby.SearchMode
import com.bralevo.unified.commons.model.LobbyGameInfo

/**
 * The lobby's games and game categories as the configuration lists them.
 */
class GamesRepository(private val repository: Repository) {

    fun getSearchMode(): SearchMode = repository.licenseeSettings.searchMode

    fun getLobbyGame(id: String): LobbyGameInfo? = repository.configs.gameContent.games?.firstOrNull { it.id == id }

    fun getGame(id: String) = getLobbyGame(id)

    fun getCategory(id: String) = repository.configs.gameContent.categories?.firstOrNull { it.id == id }
}
