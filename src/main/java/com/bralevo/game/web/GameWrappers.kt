/*
 * Sorts the game wrappers into two kinds that differ only in fixed capability flags. Embedded
 * wrappers all report demo mode, game updates and quick switch as supported and use the HTML5
 * engine. Web wrappers report no updates and no quick switch, and take their engine type and demo
 * support from each subclass. Each concrete wrapper only fixes its game type and technology and
 * passes the environment name through.
 */
package com.bralevo.game.web

import com.bralevo.game.GameWrapper
import com.bralevo.unified.commons.model.GameEngine
import com.bralevo.unified.commons.model.GameInfo.GameTechnology

/** Embedded (downloaded) games: played from the modules dir, updatable, with a demo mode. */
abstract class EmbeddedGameWrapper(
    override val envName: String,
    override val gameType: String,
    override val gameTechnology: GameTechnology
) : GameWrapper() {
    override val isDemoModeSupported = true
    override val isSupportGameUpdates = true
    override val isQuickSwitchSupported = true
    /**
     * Every embedded kind shares the HTML5 engine, whatever its technology.
     */
    override val engineType = GameEngine.HTML5
}

class BingoGamesWrapper(envName: String) : EmbeddedGameWrapper(envName, "bingo", GameTechnology.BINGO_SLOTS)

class NGMEmbeddedGamesWrapper(envName: String) : EmbeddedGameWrapper(envName, "ngm", GameTechnology.NGM)

class GPASEmbeddedGamesWrapper(envName: String) : EmbeddedGameWrapper(envName, "gpas", GameTechnology.GPAS)

/** Web games: nothing to download and nothing to update. */
abstract class WebGameWrapper(
    override val envName: String,
    override val gameType: String,
    override val gameTechnology: GameTechnology,
    override val engineType: Int,
    override val isDemoModeSupported: Boolean
) : GameWrapper() {
    override val isSupportGameUpdates = false
    override val isQuickSwitchSupported = false
}

/**
 * This wrapper and Html5GPASGameWrapper share the game type "html5" and differ only in technology:
 * NGM_HTML against HTML5.
 */
class Html5GameWrapper(envName: String) :
    WebGameWrapper(envName, "html5", GameTechnology.NGM_HTML, GameEngine.HTML5, true)

class Html5GPASGameWrapper(envName: String) :
    WebGameWrapper(envName, "html5", GameTechnology.HTML5, GameEngine.HTML5, true)

/**
 * Live and SGA are the web kinds without a demo mode.
 */
class LiveGameWrapper(envName: String) : WebGameWrapper(envName, "live", GameTechnology.LIVE, GameEngine.LIVE, false)

class SGAGameWrapper(envName: String) : WebGameWrapper(envName, "sga", GameTechnology.SGA, GameEngine.SGA, false)
