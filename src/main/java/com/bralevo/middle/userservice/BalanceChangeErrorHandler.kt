package com.bralevo.middle.userservice

import com.bralevo.unified.utils.Logger

import kotlinx.coroutines.flow.FlowCollector

/**
 * Error handler for the flow that emits nothing into the collector.
 */
class BalanceChangeErrorHandler(private val logger: Logger) {
    suspend operator fun invoke(collector: FlowCollector<Unit>, e: Throwable) {
        // The error is dropped and the flow completes.
    }
}
