/*
 * Declares three ways to start a game: by id in real mode, from given parameters, or reusing the
 * last parameters.
 */
package com.bralevo.unified.commons.game

interface GameLauncher {
    fun runGameForReal(gameId: String, analyticsParams: Map<String, String>, forcedLiveLaunch: Boolean)
    fun runGameWithParams(gameParams: LaunchGameParams)
    fun runGameWithLastLaunchGameParams(skipBrokenGameCheck: Boolean?)
}
