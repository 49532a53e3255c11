package com.bralevo.game

import android.content.Context
import com.bralevo.game.download.GameDownloadInfo
import com.bralevo.game.download.GameState
import com.bralevo.game.web.EmbeddedGameWrapper
import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadItemProvider
import com.bralevo.middle.downloadmanager.DownloadManager
import com.bralevo.middle.downloadmanager.DownloadService
import com.bralevo.unified.commons.model.GameInfo
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipInputStream
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transformWhile

/**
 * The games' states and downloads: a game's files (as its wrapper lays them out) go through the
 * [DownloadManager]; once downloaded, its zips are unpacked and the game is installed.
 */
class GameLayer(private val context: Context) : DownloadService.DownloadServiceListener {

    /** One step of a game download; the flow of a download ends when it is paused, installed or given up (Non; [failed] when not cancelled). */
    data class DownloadProgress(val gameId: String, val progress: Int, val state: GameState, val failed: Boolean = false)

    private val downloads = DownloadManager.get()
    private val active = ConcurrentHashMap<String, GameDownloadInfo>()
    private val progressEvents = MutableSharedFlow<DownloadProgress>(
        extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        downloads.addListener(this)
    }

    fun getGameState(gameInfo: GameInfo): GameState = downloadInfo(gameInfo).state

    /**
     * Downloads the files the game still lacks, or resumes its paused download. [confirmed]: the
     * player went on after a download warning (the continue-download alert); downloads start either way.
     */
    fun downloadGame(gameInfo: GameInfo, confirmed: Boolean = false) {
        val info = downloadInfo(gameInfo)
        when (info.state) {
            GameState.Paused -> downloads.resume(info.id)
            GameState.Non -> download(info, info.files.filterValues { !info.isNotRequiredFilesCanBeSkipped || !info.installedFile(it).exists() })
            else -> {}
        }
    }

    /** Downloads all the files of the game again, replacing the installed ones. */
    fun updateGame(gameInfo: GameInfo, confirmed: Boolean) {
        val info = downloadInfo(gameInfo)
        if (info.state != GameState.Downloading && info.state != GameState.Paused) download(info, info.files)
    }

    fun pauseDownload(gameInfo: GameInfo) = downloads.pause(gameInfo.id)

    fun cancelDownload(gameInfo: GameInfo) = downloads.cancel(gameInfo.id)

    fun getGameDownloadProgressFlow(gameInfo: GameInfo): Flow<DownloadProgress> = progressEvents
        .filter { it.gameId == gameInfo.id }
        .transformWhile { emit(it); it.state == GameState.Downloading }

    private fun downloadInfo(gameInfo: GameInfo) =
        GameWrapperFactory.getGameWrapper(gameInfo).createDownloadInfo(context, gameInfo)

    private fun download(info: GameDownloadInfo, files: Map<String, File>) {
        val item = DownloadItemProvider.instance.forFiles(info.id, files)
        // a failed file is set aside and the others still come; this layer deletes what is left
        item.isCleanUpWillBeHandledByClient = true
        active[info.id] = info
        downloads.download(item)
    }

    override fun onProgress(downloadItem: DownloadItem) {
        // Under the item's lock, as pause and cancel change it: a step after them is not reported.
        synchronized(downloadItem) {
            if (active.containsKey(downloadItem.id) && downloadItem.state == DownloadItem.State.Downloading) {
                progressEvents.tryEmit(DownloadProgress(downloadItem.id, downloadItem.progressPercentage, GameState.Downloading))
            }
        }
    }

    override fun stateChanged(downloadItem: DownloadItem) {
        val info = active[downloadItem.id] ?: return
        when (downloadItem.state) {
            DownloadItem.State.Downloaded -> {
                downloadItem.files.forEach { install(info, it) }
                finish(downloadItem)
            }
            DownloadItem.State.Canceled -> onFailed(downloadItem, null)
            DownloadItem.State.Paused ->
                progressEvents.tryEmit(DownloadProgress(info.id, downloadItem.progressPercentage, GameState.Paused))
            else -> {}
        }
    }

    override fun onFailed(downloadItem: DownloadItem, e: Exception?) {
        if (!active.containsKey(downloadItem.id)) return
        (downloadItem.files + downloadItem.getFailedFiles()).forEach { it.delete() }
        finish(downloadItem, e != null)
    }

    private fun finish(downloadItem: DownloadItem, failed: Boolean = false) {
        val info = active.remove(downloadItem.id) ?: return
        downloads.remove(info.id)
        progressEvents.tryEmit(DownloadProgress(info.id, downloadItem.progressPercentage, info.state, failed))
    }

    /** A zip is unpacked into the folder it installs to (replacing that folder) and deleted. */
    private fun install(info: GameDownloadInfo, file: File) {
        val target = info.installedFile(file)
        if (target == file) return
        target.deleteRecursively()
        ZipInputStream(file.inputStream()).use { zip ->
            generateSequence { zip.nextEntry }.filterNot { it.isDirectory }.forEach { entry ->
                File(target, entry.name).apply { parentFile!!.mkdirs() }.outputStream().use { zip.copyTo(it) }
            }
        }
        file.delete()
    }

    /** The player's favourite games, kept on the device. */
    private val favorites = context.getSharedPreferences("favorite_games", Context.MODE_PRIVATE)

    fun isFavorite(gameInfo: GameInfo): Boolean = favorites.getBoolean(gameInfo.id, false)

    fun setFavorite(gameInfo: GameInfo, favorite: Boolean) =
        favorites.edit().apply { if (favorite) putBoolean(gameInfo.id, true) else remove(gameInfo.id) }.apply()



    /** Games the player picked, for the search screen's history. */
    val search = GameSearch(context)

    /** The formatted bet per line when there is one, else the plain one ("" for neither). */
    fun buildGameBetPerLineString(betPerLine: String?, formattedBetPerLine: String?): String =
        formattedBetPerLine?.takeIf { it.isNotBlank() } ?: betPerLine.orEmpty()

    /** The embedded wrappers: only they keep games on the device (the web ones throw on the modules dir). */
    private val embeddedWrappers get() = GameWrapperFactory.ALL.filterIsInstance<EmbeddedGameWrapper>()

    /** The ids of the games downloaded to the device, as the embedded wrappers find them. */
    suspend fun observeDownloadedGames(): Set<String> = embeddedWrappers.flatMap { it.observeDownloadedGames(context) }.toSet()

    /** After an app update: the games the previous build downloaded are removed. */
    fun removeGamesFromPreviousBuilds() =
        embeddedWrappers.filter { it.hasGamesFromPreviousBuilds(context) }.forEach { it.removeGamesFromPreviousBuilds(context) }

    /** Deletes the installed game; it can be downloaded again. */
    fun removeGame(gameInfo: GameInfo) = GameWrapperFactory.getGameWrapper(gameInfo).run {
        getDownloadedGameDirectory(context, gameInfo)?.let { remove(it) }
    }

    object Helper {
        /** What a game started from a screen reports: where it was picked ("{game_source}") and on which screen. */
        fun analyticsParams(gameSource: String, screenName: String): Map<String, String> =
            mapOf("{game_source}" to gameSource, "{screen_name}" to screenName)
    }
}
