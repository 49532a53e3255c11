package com.bralevo.unified.commons.model

import com.bralevo.system.common.types.galaxy.OGPMoneyInfo

/** The user as the screens show it: nobody ([Default]) or a logged-in player with a balance. */
sealed class UserState {
    abstract val isLoggedIn: Boolean
    open val username: String? get() = null

    object Default : UserState() {
        override val isLoggedIn get() = false
    }

    data class LoggedIn(override val username: String?, val balance: OGPMoneyInfo?) : UserState() {
        override val isLoggedIn get() = true
    }
}
