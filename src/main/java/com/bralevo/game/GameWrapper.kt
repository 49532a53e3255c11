package com.bralevo.game

import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.bralevo.game.download.GameDownloadInfo
import com.bralevo.game.download.GameDownloadInfoProvider
import com.bralevo.game.dynamicload.ModuleResource
import com.bralevo.unified.commons.analytics.Events
import com.bralevo.unified.commons.analytics.SimpleTracker
import com.bralevo.unified.commons.game.LaunchGameParams
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.commons.model.LobbyGameInfo
import com.bralevo.unified.multiple.MultipleGamesPlatform

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Allows to customize game behaviour. Prepare games for download. Start games.
 */
abstract class GameWrapper {
    /**
     * @return true if demo mode is supported by game, else false
     */
    abstract val isDemoModeSupported: Boolean

    /**
     * @return true if updates for game are supported, else false
     */
    abstract val isSupportGameUpdates: Boolean

    /**
     * @return true if game allows to switch between games without moving to lobby
     */
    abstract val isQuickSwitchSupported: Boolean

    /**
     * @return game type
     */
    abstract val gameType: String

    /**
     * @return dynamic module technology
     */
    abstract val gameTechnology: GameInfo.GameTechnology

    /**
     * @return Integer which stands for one of constant from [GameEngine]
     */
    @get:GameEngine.Type
    abstract val engineType: Int

    /**
     * @return environment name
     */
    abstract val envName: String

    /**
     * @return true if game can be removed
     */
    fun gameCanBeRemoved(): Boolean {
        // Not open, so every wrapper reports that its game can be removed.
        return true
    }

    /**
     * @param context context
     * @param gameInfo game info
     * @return game download info
     */
    open fun createDownloadInfo(context: Context, gameInfo: GameInfo): GameDownloadInfo = GameDownloadInfoProvider
            .createGameDownloadInfo(gameInfo.id, GameEngine.HTML5, getDownloadFiller(context))
            .apply { isNotRequiredFilesCanBeSkipped = true }

    /**
     * @param context context
     * @param gameDownloadInfo Game download info
     * @param envName Environment name
     */
    fun fillForDownload(
        context: Context,
        gameDownloadInfo: GameDownloadInfo,
        envName: String
    ) {
        val moduleInfo = ModuleResource.get(context, gameDownloadInfo.id)
        val downloadFilesMap = moduleInfo?.getDownloadFilesMap(envName)
        // Download files and zip support are set only when the module resource exists and has a
        // map for this environment; otherwise the download info is left unchanged.
        if (downloadFilesMap != null) {
            gameDownloadInfo.setDownloadFiles(downloadFilesMap)
            gameDownloadInfo.setZipSupport(true)
        }
    }

    /**
     * Prepare game for download
     */
    open fun prepareForDownloading(context: Context, gameInfo: GameInfo) {
        val gameDownloadInfo = createDownloadInfo(context, gameInfo)
        getDownloadFiller(context).fill(gameDownloadInfo)
    }

    fun getDownloadFiller(context: Context): GameDownloadInfoProvider.DownloadInfoFiller {
        return object : GameDownloadInfoProvider.DownloadInfoFiller() {
            override fun fillImpl(
                gameDownloadInfo: GameDownloadInfo,
                installedPackageList: List<String>
            ) {
                // The installed package list is not consulted, and the environment comes from this
                // wrapper's envName, not from a caller.
                fillForDownload(context, gameDownloadInfo, envName)
            }
        }
    }

    /**
     * Start game
     * @param activity context
     * @param launchGameParams game launch parameters
     */
    fun startGame(activity: FragmentActivity, launchGameParams: LaunchGameParams) {
        val gameInfo = launchGameParams.lobbyGameInfo
        // Analytics needs game info, so the event is skipped when it is null, but the game still
        // starts.
        if (gameInfo != null) {
            trackGameStartEvent(MultipleGamesPlatform.lobby.analytics, gameInfo, launchGameParams.isRealMode)
        }
        MultipleGamesPlatform.startGame(activity, launchGameParams)
    }

    open fun trackGameStartEvent(tracker: SimpleTracker, gameInfo: LobbyGameInfo, isRealMode: Boolean) {
        // Real and fun play are reported under separate event names.
        val event = if (isRealMode) "game_start_play_for_real" else "game_start_play_for_fun"
        tracker.sendEvent(Events.gameEvent(event, gameInfo.name, gameInfo.id))
    }

    fun getDownloadedGameDirectory(context: Context, gameInfo: GameInfo): File? {
        return ModuleResource.get(context, gameInfo.id)?.getGameDestinationDirectory()
    }

    /**
     * Check if folder with games from previous build exists on device
     * @param context - context
     * @return true if folder exists otherwise false
     */
    fun hasGamesFromPreviousBuilds(context: Context): Boolean {
        val modulesDir = ModuleResource.getModulesDir(context, gameTechnology)
        // A missing directory and an empty one both yield false: the takeIf skips absent folders,
        // and list() may return null.
        val files = modulesDir.takeIf { it.exists() }?.list()
        return !files.isNullOrEmpty()
    }

    /**
     * Remove folder with games from previous build
     * @param context - context
     * @return names of removed folders
     */
    open fun removeGamesFromPreviousBuilds(context: Context): List<String> {
        val modulesDir = ModuleResource.getModulesDir(context, gameTechnology)
        // Names are captured before deletion, so the returned list holds what existed, even where
        // a delete fails.
        val oldList = mutableListOf(*modulesDir.list().orEmpty())
        val folders = modulesDir.listFiles()
        folders?.forEach {
            remove(it)
        }
        return oldList
    }

    /**
     * @param context context
     * @return list of game ids
     */
    suspend fun observeDownloadedGames(context: Context): List<String> = withContext(Dispatchers.IO) {
        // Blocking file listing runs on the IO dispatcher. Only the games subfolder's entries
        // count, and an absent modules directory or subfolder gives an empty list.
        ModuleResource.getModulesDir(context, gameTechnology)
            .listFiles()
            ?.firstOrNull { it.name == ModuleResource.getGamesSubfolder(gameTechnology) }
            ?.list()
            ?.asList()
            .orEmpty()
    }

    fun remove(file: File) {
        if (file.isFile) {
            file.delete()
            return
        }
        // Children are removed depth-first because File.delete() fails on a non-empty directory.
        file.listFiles()?.takeIf { it.isNotEmpty() }?.forEach { remove(it) }
        file.delete()
    }
}
