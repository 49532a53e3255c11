/*
 * Ignores each received value and calls the manager's subscribe method.
 */
package com.bralevo.middle.waitingmessages

class ReSubscribeCollector(
    private val manager: WaitingMessagesManagerImpl,
) {
    suspend operator fun invoke(value: Any?) {
        manager.subscribe()
    }
}
