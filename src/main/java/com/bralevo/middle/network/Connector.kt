/*
 * Keeps one gateway WebSocket open and moves JSON frames both ways. connect opens under a mutex
 * and stores the socket only once the server accepts it; write needs that stored socket. Incoming
 * frames are decoded by the class they name and emitted on the EventManager flow, which Network's
 * apiCall awaits. When the current socket closes or fails, lost clears it and retries connect in
 * the background.
 */
package com.bralevo.middle.network

import com.bralevo.unified.utils.Logger
import com.bralevo.unified.utils.corouatines.ioScopeNonCancelable
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.io.IOException

/**
 * The one WebSocket to the gateway. Each frame is a message as JSON in an envelope naming its
 * class: {"type": "<class name>", "message": {...}}. Frames that come in are dispatched as events.
 * A connection the server drops is opened again, and [reconnected] tells so.
 */
class Connector(private val client: OkHttpClient, private val url: () -> String) {

    /**
     * Every decoded frame goes here; apiCall and RealityCheck subscribe to it.
     */
    val eventManager = EventManager()
    /**
     * One buffered slot lets the reconnect loop emit without waiting for a slow collector.
     */
    val reconnected = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    private val gson = Gson()
    /**
     * Concurrent connect calls wait for one open attempt instead of opening two sockets.
     */
    private val mutex = Mutex()
    /**
     * Set only after onOpen and cleared by lost; volatile because OkHttp callbacks run on its own
     * threads.
     */
    @Volatile
    private var socket: WebSocket? = null

    /** Opens the connection unless it is open. */
    suspend fun connect(): WebSocket = mutex.withLock { socket ?: open() }

    /**
     * The envelope type is the full class name, e.g. com.bralevo.middle.ums.message.LogoutRequest.
     */
    fun write(message: Any) {
        val frame = JsonObject().apply {
            addProperty("type", message.javaClass.name)
            add("message", gson.toJsonTree(message))
        }
        // Throws when no socket is stored or OkHttp refuses the frame, e.g. while closing; it
        // never connects.
        val sent = socket?.send(frame.toString()) ?: false
        if (!sent) throw IOException("not connected to the gateway")
    }

    private suspend fun open(): WebSocket {
        val opened = CompletableDeferred<WebSocket>()
        client.newWebSocket(Request.Builder().url(url()).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                opened.complete(webSocket)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                try {
                    val frame = gson.fromJson(text, JsonObject::class.java)
                    // An unknown class name or bad JSON throws, and the frame is logged and
                    // dropped.
                    val type = Class.forName(frame["type"].asString)
                    eventManager.dispatchEvent(gson.fromJson(frame["message"] as JsonElement, type))
                } catch (e: Exception) {
                    Logger.e(TAG, "cannot read $text", e)
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                // Answers the server's close with the normal closure code before reconnecting.
                webSocket.close(1000, null)
                lost(webSocket)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // Before onOpen this fails the waiting open; afterwards completing again has no
                // effect.
                opened.completeExceptionally(t)
                lost(webSocket)
            }
        })
        // The socket is stored only if onOpen arrives within 15 seconds; otherwise connect throws
        // and socket stays null.
        return withTimeout(TIMEOUT_MS) { opened.await() }.also { socket = it }
    }

    private fun lost(webSocket: WebSocket) {
        // Only the current socket triggers a reconnect; callbacks of a replaced or never-stored
        // socket are ignored.
        if (socket !== webSocket) return
        socket = null
        ioScopeNonCancelable.launch {
            // Up to 10 tries one second apart; after the last failure the socket stays null until
            // connect is called again.
            repeat(RECONNECT_ATTEMPTS) {
                delay(RECONNECT_DELAY_MS)
                try {
                    connect()
                    reconnected.emit(Unit)
                    return@launch
                } catch (e: Exception) {
                    Logger.w(TAG, "reconnect failed: $e")
                }
            }
        }
    }

    /** Messages from the server (and events dispatched by the app itself) to whoever listens. */
    class EventManager {
        /**
         * With no subscriber an event is lost; when 64 are buffered for slow subscribers, tryEmit
         * drops new ones.
         */
        val events = MutableSharedFlow<Any>(extraBufferCapacity = 64)

        fun dispatchEvent(event: Any) {
            events.tryEmit(event)
        }

        fun <T : Any> events(type: Class<T>): Flow<T> = events.filterIsInstance(type.kotlin)
    }

    companion object {
        private const val TAG = "Connector"
        /**
         * Also bounds how long apiCall waits for a reply.
         */
        const val TIMEOUT_MS = 15_000L
        private const val RECONNECT_DELAY_MS = 1_000L
        private const val RECONNECT_ATTEMPTS = 10
    }
}
