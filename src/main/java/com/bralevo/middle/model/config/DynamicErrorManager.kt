package com.bralevo.middle.model.config

/** Error codes of the lobby's error screens; each is also the I18N key of its text. */
object DynamicErrorManager {
    object Bet365ErrorCodes {
        const val JSON_COUNTRY_REQUEST_ERROR = "LOBBY_JSON_COUNTRY_REQUEST_ERROR"
    }
}
