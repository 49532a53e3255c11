package com.bralevo.middle.data

import com.bralevo.middle.ums.message.data.PlayerInfo

/** What the server said about the logged-in user; the default is nobody logged in. */
data class UserInfo(
    val isLoggedIn: Boolean = false,
    val playerInfoData: PlayerInfo? = null,
    val sessionToken: String? = null,
    /** Games the player left unfinished. */
    val brokenGames: List<String> = emptyList(),
)
