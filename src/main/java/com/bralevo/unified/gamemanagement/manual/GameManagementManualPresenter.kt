/*
 * Each resume reloads the list: it keeps the configured games whose id the game layer reports as
 * downloaded, in config order, and shows either them or the empty screen. Deleting first asks for
 * approval through the view. Approved games are removed one by one on the IO dispatcher, and then
 * the list is loaded again. Selection lives in the injected selection manager, which cancel
 * clears.
 */
package com.bralevo.unified.gamemanagement.manual

import com.bralevo.middle.MiddleLayer
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.header.HeaderPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the lobby's games whose files are on the device; the ones the player selects are deleted
 * once the player approves.
 */
class GameManagementManualPresenter(
    view: GameManagementManualContract.View,
    navigator: GameManagementManualContract.Navigator,
    private val middle: MiddleLayer,
    private val selectionManager: DefaultSelectionManager<LobbyGameInfo>,
    private val scope: CoroutineScope
) : HeaderPresenter<GameManagementManualContract.View, GameManagementManualContract.Navigator>(view, navigator),
    GameManagementManualContract.Presenter {

    override fun onResume() = loadGames()

    override fun headerClicked() = view.scrollContentUp()

    private fun loadGames() {
        scope.launch {
            view.showProgress()
            // Matched by game id, so only games present in the config can appear.
            val downloaded = middle.gameLayer.observeDownloadedGames()
            val games = middle.repository.configs.gameContent.games.orEmpty().filter { it.id in downloaded }
            view.hideProgress()
            // An empty result shows the empty screen instead of a list.
            if (games.isEmpty()) view.showNoGames() else view.showGames(games)
        }
    }

    override fun deleteGamesClicked(games: Set<LobbyGameInfo>) = view.showApproveDialog(games.toList())

    override fun approveRemoveGamesClicked(games: List<LobbyGameInfo>) {
        scope.launch {
            // Removal runs off the main thread, and the reload starts only after every game in the
            // list was removed.
            withContext(Dispatchers.IO) { games.forEach { middle.gameLayer.removeGame(it) } }
            // Starts a new load coroutine, so the shown list reflects only the games still on the
            // device.
            loadGames()
        }
    }

    /** The selection itself is kept by the shared selection manager. */
    override fun gamesSelectionChanged(games: Set<LobbyGameInfo>) {}

    override fun onCancelClicked() = selectionManager.clearSelection()

    override fun onFavoriteClicked(gameInfo: LobbyGameInfo, favorite: Boolean) = middle.gameLayer.setFavorite(gameInfo, favorite)
}
