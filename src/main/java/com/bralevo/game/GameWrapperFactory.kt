/*
 * Picks one shared GameWrapper for a GameInfo by its engine type and, for HTML5, by its technology
 * string. The bingo, NGM-embedded and GPAS-embedded wrappers are built lazily from
 * environmentName, so it must be set before any of them, or ALL, is first read. The other wrappers
 * are built at once with an empty environment name.
 */
package com.bralevo.game

import com.bralevo.game.web.BingoGamesWrapper
import com.bralevo.game.web.GPASEmbeddedGamesWrapper
import com.bralevo.game.web.Html5GPASGameWrapper
import com.bralevo.game.web.Html5GameWrapper
import com.bralevo.game.web.LiveGameWrapper
import com.bralevo.game.web.NGMEmbeddedGamesWrapper
import com.bralevo.game.web.SGAGameWrapper
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.GameInfo

object GameWrapperFactory {

    /**
     * The lazy block reads environmentName only once, at first access, so later changes to it do
     * not reach this wrapper. A null name becomes an empty string.
     */
    val BINGO_GAME_WRAPPER: GameWrapper by lazy { BingoGamesWrapper(environmentName.orEmpty()) }
    val NGM_EMBEDDED_GAME_WRAPPER: GameWrapper by lazy { NGMEmbeddedGamesWrapper(environmentName.orEmpty()) }
    val GPAS_EMBEDDED_GAME_WRAPPER: GameWrapper by lazy { GPASEmbeddedGamesWrapper(environmentName.orEmpty()) }
    @JvmField
    val HTML5_GAME_WRAPPER: GameWrapper = Html5GameWrapper("")
    @JvmField
    val HTML5_GPAS_GAME_WRAPPER: GameWrapper = Html5GPASGameWrapper("")
    @JvmField
    val SGA_GAME_WRAPPER: GameWrapper = SGAGameWrapper("")
    @JvmField
    val LIVE_GAME_WRAPPER: GameWrapper = LiveGameWrapper("")

    /**
     * Reading ALL creates all three lazy wrappers, which fixes their environment names at that
     * moment.
     */
    val ALL: List<GameWrapper> by lazy {
        listOf(
            BINGO_GAME_WRAPPER,
            NGM_EMBEDDED_GAME_WRAPPER,
            GPAS_EMBEDDED_GAME_WRAPPER,
            HTML5_GAME_WRAPPER,
            HTML5_GPAS_GAME_WRAPPER,
            LIVE_GAME_WRAPPER,
            SGA_GAME_WRAPPER
        )
    }

    var environmentName: String? = null

    fun getGameWrapper(gameInfo: GameInfo): GameWrapper {
        return when (gameInfo.engineType) {
            // Any HTML5 technology not matched below falls through to HTML5_GPAS_GAME_WRAPPER.
            GameEngine.HTML5 -> when {
                gameInfo.gameTechnology.equals(GameInfo.GameTechnology.NGM.value) -> NGM_EMBEDDED_GAME_WRAPPER
                gameInfo.gameTechnology.equals(GameInfo.GameTechnology.GPAS.value) -> GPAS_EMBEDDED_GAME_WRAPPER
                gameInfo.gameTechnology.equals(GameInfo.GameTechnology.BINGO_SLOTS.value) -> BINGO_GAME_WRAPPER
                gameInfo.gameTechnology.equals(GameInfo.GameTechnology.NGM_HTML.value) -> HTML5_GAME_WRAPPER
                else -> HTML5_GPAS_GAME_WRAPPER
            }
            GameEngine.LIVE -> LIVE_GAME_WRAPPER
            GameEngine.SGA -> SGA_GAME_WRAPPER
            else -> throw IllegalArgumentException("Wrong Game Engine: ${gameInfo.engineType}")
        }
    }

    /**
     * Accepts the same three engines that getGameWrapper handles, so a true result means
     * getGameWrapper will not throw.
     */
    fun hasGameWrapper(gameInfo: GameInfo): Boolean {
        return when (gameInfo.engineType) {
            GameEngine.HTML5, GameEngine.LIVE, GameEngine.SGA -> true
            else -> false
        }
    }
}
