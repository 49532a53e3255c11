/*
 * Takes a flow collector and an error; its only action reads the logger's runtime class.
 */
package com.bralevo.middle.waitingmessages

import com.bralevo.unified.utils.Logger
import kotlinx.coroutines.flow.FlowCollector

class HandleUserStateChangeErrorLogger(
    private val logger: Logger,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Unit>,
        e: Throwable,
    ) {
        logger.javaClass
    }
}
