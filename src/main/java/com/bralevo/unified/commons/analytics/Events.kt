package com.bralevo.unified.commons.analytics

import com.bralevo.unified.utils.Logger

/** One analytics event: a name and its parameters. */
data class Event(val name: String, val params: Map<String, String> = emptyMap())

object Events {
    fun just(name: String) = Event(name)

    fun gameEvent(eventName: String, gameName: String?, gameId: String) =
        Event(eventName, mapOf("game_id" to gameId, "game_name" to gameName.orEmpty()))
}

/** Where the app's analytics events go. */
interface SimpleTracker {
    fun sendEvent(event: Event)
}

/** The tracker the app runs with: no analytics service is configured, so events go to the log. */
class LogTracker : SimpleTracker {
    override fun sendEvent(event: Event) = Logger.d("Analytics", event.toString())
}
