package com.bralevo.unified

import com.bralevo.unified.utils.Logger

/** [MainActivity.onCreate] lambda for [kotlinx.coroutines.flow.Flow.catch] that logs the error. */
internal fun logAppEventError(logger: Logger, error: Throwable) = logger.e(error, "middleLayer.commonEvent.e")
