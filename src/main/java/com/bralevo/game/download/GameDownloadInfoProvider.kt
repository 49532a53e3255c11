package com.bralevo.game.download

import java.util.concurrent.ConcurrentHashMap

/** Keeps one [GameDownloadInfo] per game, filled by the game's wrapper. */
object GameDownloadInfoProvider {

    private val infos = ConcurrentHashMap<String, GameDownloadInfo>()

    fun createGameDownloadInfo(gameId: String, engineType: Int, filler: DownloadInfoFiller): GameDownloadInfo =
        infos.getOrPut(gameId) { GameDownloadInfo(gameId, engineType) }.also { filler.fill(it) }

    /** Sets the files of a download info; the wrapper of each game kind supplies one. */
    abstract class DownloadInfoFiller {
        abstract fun fillImpl(gameDownloadInfo: GameDownloadInfo, installedPackageList: List<String>)

        fun fill(gameDownloadInfo: GameDownloadInfo) =
            fillImpl(gameDownloadInfo, infos.values.filter { it.isInstalled }.map { it.id })
    }
}
