/*
 * Describes where a bingo-slots game is downloaded from and where it is stored.
 * getDownloadFilesMap returns a single pair: the URL "serverUrl/game/gameId.zip" and the file at
 * the same relative path inside the bingo modules directory, both built from the same subfolder
 * and file-name helpers.
 */
package com.bralevo.game.dynamicload

import android.content.Context
import com.bralevo.unified.commons.model.GameInfo
import java.io.File

class BINGOEmbeddedModuleResource(
        gameId: String,
        context: Context,
        val externalGameId: String
) : ModuleResource(gameId, context) {

    fun getBingoGameFile(serverUrl: String?): String {
        return serverUrl + "/" + getGamesSubfolder(GameInfo.GameTechnology.BINGO_SLOTS) + "/" + getBingoGameFileName(gameId)
    }

    fun getBingoGameFileName(gameName: String?): String  {
        return gameName + ".zip"
    }

    override fun getDownloadFilesMap(envName: String?, serverUrl: String?): Map<String, File> {
        val map = HashMap<String, File>()
        val gameTechnology = GameInfo.GameTechnology.BINGO_SLOTS

        // The key and the destination share their relative path, so for gameId g1 the entry maps
        // srv/game/g1.zip to modules/game/g1.zip.
        map[getBingoGameFile(serverUrl)] = File(ModuleResource.getModulesDir(context, gameTechnology).toString() + "/" + getGamesSubfolder(gameTechnology), getBingoGameFileName(gameId))
        return map
    }

    override fun getGameTechnology(): GameInfo.GameTechnology {
        return GameInfo.GameTechnology.BINGO_SLOTS
    }

}
