package com.bralevo.middle.network

import com.bralevo.middle.data.Repository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** The way to the server: the gateway connection, and web calls over HTTP. */
class Network(private val repository: Repository) {

    private val client = OkHttpClient()

    val networkManager = NetworkManager(Connector(client) { repository.serverUrl.replaceFirst("http", "ws") + "/gateway" })

    /** Emits when the gateway connection was lost and is open again: subscriptions and sessions must be renewed. */
    val reSubscribeEventFlow: Flow<Unit> = networkManager.connector.reconnected

    /** Throws when the gateway cannot be reached. */
    suspend fun checkNetworkConnection() {
        networkManager.connector.connect()
    }

    /** GET below the server URL, with the session of the logged-in user (if any); returns the body. */
    suspend fun webCall(path: String, params: Map<String, String> = emptyMap()): String = withContext(Dispatchers.IO) {
        val url = (repository.serverUrl + path).toHttpUrl().newBuilder().apply {
            params.forEach { (name, value) -> addQueryParameter(name, value) }
            repository.userInfo.sessionToken?.let { addQueryParameter("session", it) }
        }.build()
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("${response.code} from $path")
            response.body!!.string()
        }
    }

    class NetworkManager(val connector: Connector) {
        /**
         * Sends what [send] writes and waits for the reply: a [successClass] message is returned, an
         * [errorClass] one is thrown as [ApiCallException].
         */
        suspend fun <T, E> apiCall(successClass: Class<T>, errorClass: Class<E>, send: (NetworkManager) -> Unit): T {
            connector.connect()
            val reply = withTimeout(Connector.TIMEOUT_MS) {
                connector.eventManager.events
                    .onSubscription { send(this@NetworkManager) }
                    .first { successClass.isInstance(it) || errorClass.isInstance(it) }
            }
            if (successClass.isInstance(reply)) return successClass.cast(reply)
            throw ApiCallException(reply)
        }
    }

    class ApiCallException(val error: Any) : Exception(error.toString())
}
