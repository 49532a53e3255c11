package com.bralevo.middle.geturls

import com.bralevo.unified.commons.fragmentscope.FragmentScope
import com.bralevo.middle.data.Repository
import com.bralevo.middle.network.Network
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.util.concurrent.ConcurrentHashMap

/**
 * Known URLs are the configuration's and the server's predefined ones; any other id is asked of
 * the server each time, with the session, since such URLs belong to the session.
 */
class GetUrlsImpl(private val repository: Repository, private val network: Network) : GetUrls {

    private val urls = ConcurrentHashMap(repository.urlsConfig)

    override suspend fun getUrl(id: String, params: Map<String, String>): String {
        val url = urls[id] ?: load(mapOf("id" to id))[id] ?: throw IllegalArgumentException("no URL for $id")
        if (params.isEmpty()) return url
        return url.toHttpUrl().newBuilder().apply { params.forEach { (name, value) -> addQueryParameter(name, value) } }
            .build().toString()
    }

    override suspend fun loadPredefinedUrls() {
        val predefined = load(emptyMap())
        urls.clear()
        urls.putAll(repository.urlsConfig)
        urls.putAll(predefined)
    }

    private suspend fun load(params: Map<String, String>): Map<String, String> =
        Gson().fromJson(network.webCall("/urls", params), object : TypeToken<Map<String, String>>() {}.type)

    override fun getUrlMapping(id: String): String? = urls[id]

    /** The configuration gives URL ids no scope. */
    override fun getScopeForUrl(id: String): FragmentScope? = null

    override fun getUrlFromCache(id: String): String? = urls[id]

    override suspend fun getUrlsByType(type: String): List<TypedUrl> =
        Gson().fromJson(network.webCall("/urls/type", mapOf("type" to type)), object : TypeToken<List<TypedUrl>>() {}.type)
}
