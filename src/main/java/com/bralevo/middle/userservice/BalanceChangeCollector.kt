/*
 * Rebuilds the user state from the repository's current user info and passes it to onNext on the
 * user-state flow.
 */
package com.bralevo.middle.userservice

import com.bralevo.unified.utils.corouatines.onNext

class BalanceChangeCollector(private val userService: UserServiceImpl) {
    suspend operator fun invoke() {
        userService.userStateEventStateFlow.onNext(userService.createUserState(userService.repository.userInfo))
    }
}
