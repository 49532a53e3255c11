package com.bralevo.middle.userservice

import kotlinx.coroutines.flow.FlowCollector

/**
 * Completion handler that does nothing, whether or not e is null.
 */
class BalanceChangeCompletionHandler {
    suspend operator fun invoke(collector: FlowCollector<Unit>, e: Throwable?) {
        // Completion of the flow needs no handling.
    }
}
