/*
 * Accepts a string flow collector and a throwable, ignores both and returns Unit, so any error
 * passed in is dropped.
 */
package com.bralevo.unified

import kotlinx.coroutines.flow.FlowCollector

private suspend fun serverTimeSettingEmptyCollector(collector: FlowCollector<String>, cause: Throwable) = Unit
