package com.bralevo.unified

/** [MainActivity.onCreate] lambda for [kotlinx.coroutines.flow.Flow.catch] that ignores the error. */
internal fun ignoreAppEventError(cause: Throwable) = Unit
