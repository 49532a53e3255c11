/*
 * Maps the three downloads of an NGM HTML game to files in the NGM modules directory: the
 * environment's platform zip, the game zip and the shared games_info zip.
 */
package com.bralevo.game.dynamicload

import android.content.Context
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.utils.Logger
import java.io.File

class NGMEmbeddedModuleResource(gameId: String, context: Context) :
        ModuleResource(gameId, context) {

    /**
     * Recomputed from gameId on each access. On the server the file sits at the root, but locally
     * it goes under the games subfolder.
     */
    val htmlGameFileName: String get() = gameId + ".zip"
    val gamesInfoFileName: String get() = "platforms/games_info.zip"

    fun getHtmlGamePlatformUrl(serverUrl: String?, envName: String?): String {
        return serverUrl + "/" + getPlatformFileName(envName)
    }

    fun getPlatformFileName(envName: String?): String {
        return "platforms/$envName/platform.zip"
    }

    fun getHtmlGameUrl(serverUrl: String?): String {
        return serverUrl + "/" + htmlGameFileName
    }

    fun getGamesInfoUrl(serverUrl: String?): String {
        return "$serverUrl/$gamesInfoFileName"
    }

    override fun getGameTechnology(): GameInfo.GameTechnology {
        return GameInfo.GameTechnology.NGM
    }

    override fun getDownloadFilesMap(envName: String?, serverUrl: String?): Map<String, File> {
        val map = HashMap<String, File>()
        Logger.d(LOG_TAG, "Downloading embedded HTML game: $gameId, $htmlGameFileName")
        // Fails on a null envName before any entry is built, since both platform paths embed it.
        envName!!

        val gameTechnology = GameInfo.GameTechnology.NGM
        // For envName qa and gameId g1, the entries are srv/platforms/qa/platform.zip to
        // modules/platforms/qa/platform.zip, srv/g1.zip to modules/games/g1.zip, and
        // srv/platforms/games_info.zip to modules/platforms/games_info.zip.
        map[getHtmlGamePlatformUrl(serverUrl, envName)] = File(getModulesDir(context, gameTechnology), getPlatformFileName(envName))
        map[getHtmlGameUrl(serverUrl)] = File(getModulesDir(context, gameTechnology), getGamesSubfolder(gameTechnology) + "/" + htmlGameFileName)
        map[getGamesInfoUrl(serverUrl)] = File(getModulesDir(context, gameTechnology), gamesInfoFileName)
        return map
    }

}
