package com.bralevo.unified.game.download

/**
 * Ids shared by the game download error alert (request 113) and its handler.
 */
object GameDownloadErrorHelper {
    const val BUTTON_ID_CONTINUE_DOWNLOAD = 114
    const val GAME_INFO = "gameInfo"
}
