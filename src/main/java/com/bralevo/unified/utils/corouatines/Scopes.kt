package com.bralevo.unified.utils.corouatines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren as cancelJobChildren

/**
 * Application-wide scopes: their SupervisorJob is never cancelled, so one failed child leaves the others running.
 */
val uiScopeNonCancelable: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

val ioScopeNonCancelable: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/** A fresh main-thread scope for a view or screen; its owner cancels it. */
fun getNewUiScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

/** Cancels the running children and keeps the scope usable. */
fun CoroutineScope.cancelChildren() = coroutineContext.cancelJobChildren()

/** Cancels the job, if there is one. */
fun Job?.cancelSafely() {
    this?.cancel()
}
