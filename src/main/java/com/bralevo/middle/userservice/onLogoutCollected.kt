/*
 * For each logout emission, tells the balance manager about the logout and then calls subscribe.
 */
package com.bralevo.middle.userservice

internal fun UserServiceImpl.onLogoutCollected(it: Unit) {
    balanceManager.onLogout()
    subscribe()
}
