package com.bralevo.game.dynamicload

import android.content.Context
import com.bralevo.prefs.MultiProcessPrefsDB
import com.bralevo.unified.commons.model.GameInfo
import com.bralevo.unified.multiple.MultipleGamesPlatform
import com.bralevo.unified.utils.Logger
import java.io.File

/**
 * Base for per-technology download layouts. Subclasses map each remote file URL to the local File
 * it is stored as.
 */
abstract class ModuleResource(val gameId: String, val context: Context) {

    init {
        // prefs lives in the companion, so it is shared by all instances. Only the first
        // constructed resource creates it, and later ones reuse it.
        if (prefs == null) {
            val multiProcessPrefs = MultiProcessPrefsDB(context)
            prefs = multiProcessPrefs.MultiProcessPreferences()
        }
    }

    /**   Get file name and file destination directory used for
     * downloading.
     * @param envName name of environment or gpas brand
     * @param serverUrl which can be url or path.
     * @return map of filenames and destination files are presented as **File** objects.
     */
    abstract fun getDownloadFilesMap(envName: String?, serverUrl: String? = MultipleGamesPlatform.lobby.getResourcesServerUrl(gameId)): Map<String, File>

    /**
     * Get technology that current resource supports
     */
    abstract fun getGameTechnology(): GameInfo.GameTechnology

    /**
     * Result is <modules dir>/<subfolder>/<gameId>. For an NGM game "abc" that is
     * app_modulesdir_html/games/abc.
     */
    fun getGameDestinationDirectory(): File {
        val modulesDir = getModulesDir(context, getGameTechnology())
        return File(modulesDir, getGamesSubfolder(getGameTechnology()) + "/" + gameId)
    }

    companion object {

        const val LOG_TAG = "ModuleResource"
        const val ASSETS_DIR = "games"
        const val NGM_HTML_MODULES_DIR = "modulesdir_html"
        const val BINGO_MODULES_DIR = "modulesdir_bingo"
        const val GPAS_MODULES_DIR = "modulesdir_gpas"

        @JvmField
        var prefs : MultiProcessPrefsDB.MultiProcessPreferences? = null


        /**
         * Factory method.
         * @return specified resource or null
         */
        fun get(context: Context, id: String): ModuleResource? {
            val gameTechnology = MultipleGamesPlatform.lobby.getGameTechnology(id)
            // Only NGM, GPAS and BINGO_SLOTS yield a resource. Any other value, including null,
            // returns null, so getModulesDir's throwing branch is never reached from here.
            return when(gameTechnology) {
                GameInfo.GameTechnology.NGM -> NGMEmbeddedModuleResource(id, context)
                GameInfo.GameTechnology.GPAS -> GPASEmbeddedModuleResource(id, context)
                GameInfo.GameTechnology.BINGO_SLOTS -> {
                    val extGameCode = MultipleGamesPlatform.lobby.getExternalGameId(id)
                    // A BINGO game without an external id gets no resource, only a debug log, and
                    // the caller receives null.
                    if(extGameCode != null) BINGOEmbeddedModuleResource(id, context, extGameCode) else {
                        Logger.d(LOG_TAG, "No external game id for $id")
                        null
                    }
                }
                else -> null
            }

        }

        /**
         * Reverse of the directory names used in getModulesDir. An unmatched folder name gives
         * null.
         */
        @Suppress("unused")
        fun getGameTechnologyByFolder(folder: String): GameInfo.GameTechnology? = when(folder) {
            NGM_HTML_MODULES_DIR -> GameInfo.GameTechnology.NGM
            GPAS_MODULES_DIR -> GameInfo.GameTechnology.GPAS
            BINGO_MODULES_DIR -> GameInfo.GameTechnology.BINGO_SLOTS
            else -> null
        }

        /** This provides sub folder for corresponding GameTechnology */
        fun getGamesSubfolder(gameTechnology: GameInfo.GameTechnology): String {
            //TODO add distinct folders for different technologies maybe
            return when (gameTechnology) {
                // BINGO uses the singular "game". Server URLs and local paths both come from this,
                // so a change moves both.
                GameInfo.GameTechnology.BINGO_SLOTS -> "game"
                else -> "games"
            }
        }

        /**
         * This provides modules directory for specified GameTechnology. All games for given technology
         * must be located in this directory.
         * @return modules directory. Absolute path looks like /data/data/$package/app_modulesdir_html/
         */
        fun getModulesDir(ctx: Context, gameTechnology: GameInfo.GameTechnology): File {
            // Unsupported technologies throw instead of falling back to a default directory.
            return when (gameTechnology) {
                GameInfo.GameTechnology.NGM -> ctx.getDir(NGM_HTML_MODULES_DIR, Context.MODE_PRIVATE) //NGM modules folder
                GameInfo.GameTechnology.GPAS -> ctx.getDir(GPAS_MODULES_DIR, Context.MODE_PRIVATE) //GPAS modules folder
                GameInfo.GameTechnology.BINGO_SLOTS -> ctx.getDir(BINGO_MODULES_DIR, Context.MODE_PRIVATE) //BINGO modules folder
                else -> throw IllegalArgumentException(gameTechnology.toString())
            }
        }
    }
}
