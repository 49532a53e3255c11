package com.bralevo.unified.notifications

/**
 * Set while a custom tab is open, so bonus messages and reality checks wait until the app is back.
 */
object ServerNotificationBlocker {
    @Volatile
    var bonusMessagesAndRealityCheckBlocked = false
}
