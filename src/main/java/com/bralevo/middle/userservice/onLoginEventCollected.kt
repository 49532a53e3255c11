/*
 * Each collected login event is stored as the latest one.
 */
package com.bralevo.middle.userservice

internal fun UserServiceImpl.onLoginEventCollected(it: LoginEvent) {
    setLatestLoginEvent(it)
}
