package com.bralevo.unified.commons.model.filter

/**
 * The user states an element is shown in. The names are lowercase so they match the config strings.
 */
enum class Visibility {
    all,
    loggedOut,
    loggedIn,
    loggedInWithDeposit
}
