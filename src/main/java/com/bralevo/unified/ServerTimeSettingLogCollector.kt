/*
 * Logs the given throwable as a warning about session-key observation; the collector is unused and
 * nothing is emitted.
 */
package com.bralevo.unified

import com.bralevo.unified.utils.Logger
import kotlinx.coroutines.flow.FlowCollector

private suspend fun serverTimeSettingLogCollector(logger: Logger, collector: FlowCollector<String>, cause: Throwable) =
    logger.w("Can't observe session key change.", cause)
