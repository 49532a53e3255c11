package com.bralevo.game.download

import com.bralevo.middle.downloadmanager.DownloadItem
import com.bralevo.middle.downloadmanager.DownloadManager
import java.io.File

/**
 * The files one game needs (server url to local file) and how they are installed: with zip
 * support each zip is unpacked next to itself, into a folder of its name without ".zip".
 */
class GameDownloadInfo(val id: String, val engineType: Int) {

    /** Files already on the device are not downloaded again (an update downloads them all). */
    var isNotRequiredFilesCanBeSkipped = false

    var files: Map<String, File> = emptyMap()
        private set
    var isZipSupport = false
        private set

    fun setDownloadFiles(files: Map<String, File>) {
        this.files = files
    }

    fun setZipSupport(enabled: Boolean) {
        isZipSupport = enabled
    }

    /** Where [file] ends up once installed. */
    fun installedFile(file: File): File =
        if (isZipSupport && file.name.endsWith(".zip")) File(file.parentFile, file.name.removeSuffix(".zip")) else file

    val isInstalled: Boolean
        get() = files.values.all { installedFile(it).exists() }

    val state: GameState
        get() = when (DownloadManager.get().getItem(id)?.state) {
            DownloadItem.State.InQueue, DownloadItem.State.Downloading, DownloadItem.State.Downloaded -> GameState.Downloading
            DownloadItem.State.Paused -> GameState.Paused
            else -> if (isInstalled) GameState.Installed else GameState.Non
        }
}
