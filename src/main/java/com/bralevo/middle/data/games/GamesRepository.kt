package com.bralevo.middle.data.games

import com.bralevo.middle.data.Repository
import com.bralevo.middle.model.config.lobby.SearchMode

/**
 * The lobby's games and game categories as the configuration lists them.
 */
class GamesRepository(private val repository: Repository) {

    fun getSearchMode(): SearchMode = repository.licenseeSettings.searchMode

    fun getGame(id: String) = repository.configs.gameContent.games?.firstOrNull { it.id == id }

    fun getCategory(id: String) = repository.configs.gameContent.categories?.firstOrNull { it.id == id }
}
