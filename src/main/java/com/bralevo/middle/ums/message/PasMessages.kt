package com.bralevo.middle.ums.message

import com.bralevo.middle.ums.message.data.PlayerInfo
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo

// Login and logout messages of the gateway. A login proves the user by one of: password, login
// cookie (from an earlier login) or the token of a session that is still open (a re-login).

class LoginRequest(
    val userName: String?,
    val password: String? = null,
    val loginCookie: String? = null,
    val sessionToken: String? = null,
    val tempToken: String? = null,
    val externalToken: String? = null,
    /** Extra answers of the login screen, e.g. "termsAccepted". */
    val customFields: Map<String, String>? = null,
)

class LoginResponse(
    val sessionToken: String,
    /** Logs this user in again without a password. */
    val loginCookie: String,
    val playerInfo: PlayerInfo,
    val balance: OGPMoneyInfo?,
    val brokenGames: List<String>?,
)

class LoginErrorResponse(val errorCode: Int, val errorMessage: String) {
    companion object {
        /** The message is the URL of the terms to accept; the login is sent again with "termsAccepted". */
        const val TERMS_NOT_ACCEPTED = 2
        const val SELF_EXCLUDED = 3
        const val NAME_VERIFICATION_FAILED = 4
    }
}

class LogoutRequest

class LogoutResponse

/** The server ended the session (e.g. the user logged in elsewhere). */
class LogoutNotification(val reason: String?)
