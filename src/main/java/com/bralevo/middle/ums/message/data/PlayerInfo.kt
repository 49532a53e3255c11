package com.bralevo.middle.ums.message.data

/** The player's details, as the server sends them at login. */
data class PlayerInfo(
    val userName: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val currency: String? = null,
)
