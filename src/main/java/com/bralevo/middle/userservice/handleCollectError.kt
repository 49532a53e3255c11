package com.bralevo.middle.userservice

import kotlinx.coroutines.flow.FlowCollector

// Errors from the login event flow are ignored.
internal suspend fun FlowCollector<LoginEvent>.handleCollectError(e: Throwable?) {}
