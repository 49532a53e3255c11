/*
 * Returns true when both states agree on logged-in status, ignoring every other field.
 */
package com.bralevo.unified

import com.bralevo.unified.commons.model.UserState

private fun loginStateUnchanged(oldState: UserState, userState: UserState): Boolean =
    oldState.isLoggedIn == userState.isLoggedIn
