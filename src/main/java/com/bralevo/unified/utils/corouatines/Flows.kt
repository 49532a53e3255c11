package com.bralevo.unified.utils.corouatines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

fun <T> flowJust(value: T): Flow<T> = flowOf(value)

@JvmName("flowJustOf")
fun <T> T.flowJust(): Flow<T> = flowOf(this)

/** Emits 0, 1, 2... the first at once, then one each period. */
fun flowInterval(period: Long, unit: TimeUnit): Flow<Long> = flow {
    var tick = 0L
    while (true) {
        emit(tick++)
        delay(unit.toMillis(period))
    }
}

/** Emits once after the delay, then completes. */
fun flowTimer(delayMillis: Long): Flow<Unit> = flow {
    delay(delayMillis)
    emit(Unit)
}

/**
 * Emits without suspending the caller. When the flow cannot take the value at once (collectors
 * busy, no buffer), it is handed over as soon as the collectors are ready.
 */
fun <T> MutableSharedFlow<T>.onNext(value: T) {
    if (!tryEmit(value)) CoroutineScope(Dispatchers.Unconfined).launch { emit(value) }
}

@JvmName("onNextOf")
fun <T> onNext(flow: MutableSharedFlow<T>, value: T) = flow.onNext(value)
