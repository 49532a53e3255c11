/*
 * Accepts a flow collector and an error, and does nothing with either.
 */
package com.bralevo.middle.waitingmessages

import kotlinx.coroutines.flow.FlowCollector

class ReSubscribeErrorHandler {
    suspend operator fun invoke(
        collector: FlowCollector<Unit>,
        e: Throwable,
    ) {
    }
}
