/*
 * Ignores each received value and runs the manager's post-logout handling.
 */
package com.bralevo.middle.waitingmessages

class HandleUserStateChangeCollector(
    private val manager: WaitingMessagesManagerImpl,
) {
    suspend operator fun invoke(value: Any?) {
        manager.onAfterLogOut()
    }
}
