package com.bralevo.middle.data.content

import com.bralevo.middle.model.config.lobby.style.Style
import com.bralevo.middle.userservice.UserService
import com.bralevo.unified.commons.model.filter.Visibility
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Keeps the configured content the current user may see: a hidden element is dropped, and one
 * whose style has a filter with an allowed user state is shown only in that state.
 */
class ContentFilter(private val userService: UserService) {

    /** The allowed items, again each time the user logs in or out. */
    fun <T> filter(items: List<T>): Flow<List<T>> =
        userService.userStateFlow.map { it.isLoggedIn }
            .distinctUntilChanged()
            .map { isLoggedIn -> items.filter { isAllowed(it, isLoggedIn) } }

    /** The item when the current user may see it, otherwise null. */
    fun <T> filterItem(item: T?): T? = item?.takeIf { isAllowed(it, userService.userState.isLoggedIn) }

    private fun isAllowed(item: Any?, isLoggedIn: Boolean): Boolean =
        (item as? Style)?.isHidden != true && when ((item as? Style)?.filter?.allowedUserState) {
            Visibility.loggedOut -> !isLoggedIn
            // Deposits are not known here: any logged-in user passes.
            Visibility.loggedIn, Visibility.loggedInWithDeposit -> isLoggedIn
            else -> true
        }
}
