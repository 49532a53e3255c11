package com.bralevo.middle.data

import com.bralevo.middle.model.Category
import com.bralevo.middle.model.config.lobby.LobbyCommonStyles
import com.bralevo.unified.commons.model.LicenseeSettings
import com.bralevo.unified.commons.model.LobbyGameInfo

/**
 * The lobby's content from the configuration: its games and common styles.
 */
class LobbyRepository(private val repository: Repository) {

    val commonStyles: LobbyCommonStyles get() = repository.commonStyles

    fun getLobbyGame(gameId: String): LobbyGameInfo? =
        repository.configs.gameContent.games?.firstOrNull { it.id == gameId }

    val licenseeSettingsConfig: LicenseeSettings get() = repository.licenseeSettings

    /** The categories the configured games name, in the order they first appear. */
    val categories: List<Category>
        get() = games.flatMap { it.categories.orEmpty() }.distinct().map { Category(it) }

    val games: List<LobbyGameInfo> get() = repository.configs.gameContent.games.orEmpty()

    fun getCategoryGames(category: Category): List<LobbyGameInfo> =
        games.filter { category.id in it.categories.orEmpty() }
}
