package com.bralevo.middle

import kotlinx.coroutines.flow.Flow

interface IMiddleLayer {
    /** Something the middle layer tells the running app. */
    interface AppEvent

    /** What the server asks of the running app (the kinds are in AppEvents.kt). */
    val commonEvent: Flow<AppEvent>
}
