/*
 * Lists the files a GPAS game needs and where each one is saved: the environment's brand zip, the
 * game zip, one zip per glu version and a shared config.zip. Each URL is serverUrl plus a relative
 * path, and the local file sits at that same relative path in the GPAS modules directory. The
 * two-argument getDownloadFilesMap looks up the glu versions from the lobby and passes them to the
 * three-argument overload, which builds the map.
 */
package com.bralevo.game.dynamicload

import android.content.Context
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.multiple.MultipleGamesPlatform
import java.io.File

class GPASEmbeddedModuleResource(gameId: String, context: Context) :
        ModuleResource(gameId, context) {

    /**
     * The same name is used for the server path and for the local file, which sits directly under
     * the modules directory.
     */
    val gpasConfigFileName: String get() = "config.zip"

    override fun getGameTechnology(): GameInfo.GameTechnology {
        return GameInfo.GameTechnology.GPAS
    }

    fun getGpasGluFile(serverUrl: String?, gluVersion: String?): String {
        return serverUrl + "/" + getGpasGluFileName(gluVersion)
    }

    fun getGpasGluFileName(version: String?): String {
        return "glu/$version.zip"
    }

    fun getGpasGameFile(serverUrl: String?): String {
        return serverUrl + "/" + getServerGpasGameFileName(gameId)
    }

    fun getGpasBrandFile(serverUrl: String?, envName: String?): String {
        return serverUrl + "/" + getGpasBrandsFileName(envName)
    }

    fun getGpasBrandsFileName(envName: String?): String {
        return "brands/$envName.zip"
    }

    fun getGpasConfigFile(serverUrl: String?): String {
        return "$serverUrl/$gpasConfigFileName"
    }

    /**
     * @param gameName name of game
     * @return Something like this "games/<gameName>.zip"
     */
    fun getLocalGpasGameFileName(gameName: String?): String {
        return ModuleResource.getGamesSubfolder(GameInfo.GameTechnology.GPAS) + "/" + gameName + ".zip"
    }


    /**
     * @param gameName name of game
     * @return Something like this "games/<gameName>.zip"
     */
    fun getServerGpasGameFileName(gameName: String?): String {
        return ModuleResource.getGamesSubfolder(GameInfo.GameTechnology.GPAS) + "/" + gameName + ".zip"
    }

    /**
     * If the lobby has no technology or setting for this game, gluVersion is null and no glu
     * entries are added.
     */
    override fun getDownloadFilesMap(envName: String?, serverUrl: String?): Map<String, File> {

        // glu versions configured for the game's technology
        val gluVersion = MultipleGamesPlatform.lobby.getGameTechnology(gameId)?.let { MultipleGamesPlatform.lobby.getGameTechnologySetting(it.value) }?.gluVersion
        return getDownloadFilesMap(serverUrl, envName, gluVersion)
    }

    fun getDownloadFilesMap(serverUrl: String?, envName: String?, gluVersion: List<String>?): Map<String, File> {

        val map = HashMap<String, File>()
        val gameTechnology = GameInfo.GameTechnology.GPAS

        // envName is required here, so a null value throws before any entry is made.
        val gpasStorageFile = File(ModuleResource.getModulesDir(context!!, gameTechnology), getGpasBrandsFileName(envName!!))
        map[getGpasBrandFile(serverUrl, envName)] = gpasStorageFile

        map[getGpasGameFile(serverUrl)] = File(ModuleResource.getModulesDir(context, gameTechnology).toString(), getLocalGpasGameFileName(gameId))

        // Equal versions give equal keys, so a repeated version yields one entry. For envName prod
        // and versions [1.2], the keys are srv/brands/prod.zip, srv/games/<gameId>.zip,
        // srv/glu/1.2.zip and srv/config.zip.
        gluVersion?.forEach {
            map[getGpasGluFile(serverUrl, it!!)] = File(ModuleResource.getModulesDir(context, gameTechnology), getGpasGluFileName(it))
        }

        val gpasStorageZip = File(ModuleResource.getModulesDir(context, gameTechnology), gpasConfigFileName)
        map[getGpasConfigFile(serverUrl)] = gpasStorageZip

        return map
    }

}
