package com.bralevo.middle.ums.message.data

/** The player's details, as the server sends them at login. */
data class PlayerInfo(
    val userName: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val currency: String? = null,
    /** Notices the player is shown after login, one after another. */
    val loginPopups: List<String>? = null,
    /** The server asks the player to change the password after this login. */
    val passwordChangeRequired: Boolean = false,
) {
    companion object {
        /** [format] with "{userName}", "{firstName}", "{lastName}" and "{currency}" filled from [data]; null without data. */
        fun getFormattedString(format: String, data: PlayerInfo?): String? = data?.let {
            format.replace("{userName}", it.userName ?: "")
                .replace("{firstName}", it.firstName ?: "")
                .replace("{lastName}", it.lastName ?: "")
                .replace("{currency}", it.currency ?: "")
                .trim()
        }
    }
}
