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

    /** An id may be followed by a query ("external_chat?user=..."): it is added to the id's URL. */
    override suspend fun getUrl(id: String, params: Map<String, String>): String {
        if ('?' in id) return AutotestUrl(id.substringAfter('?')).applyTo(getUrl(id.substringBefore('?'), params))
        val url = (urls[id] ?: load(mapOf("id" to id))[id] ?: throw IllegalArgumentException("no URL for $id"))
            .let { additionalParams.fold(it) { url, params -> params.applyTo(url) } }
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

    private val additionalParams = java.util.concurrent.CopyOnWriteArrayList<AutotestUrl>()

    override fun addAdditionalParams(params: AutotestUrl) {
        additionalParams += params
    }

    /** Query parameters ("a=1&b=2") for autotests: at the URL's end, or (Center) before its #fragment. */
    class AutotestUrl(val params: String, val position: Position = Position.End) {
        enum class Position { End, Center }

        fun applyTo(url: String): String {
            val end = if (position == Position.Center && '#' in url) url.indexOf('#') else url.length
            val separator = if ('?' in url.substring(0, end)) "&" else "?"
            return url.substring(0, end) + separator + params + url.substring(end)
        }
    }
}
