package com.bralevo.middle.geturls

import com.bralevo.unified.commons.UrlType
import com.bralevo.unified.commons.fragmentscope.FragmentScope

/** URLs by URL id: from the configuration and from the server. */
interface GetUrls {
    /** The id's URL with [params] added to its query. */
    suspend fun getUrl(id: String, params: Map<String, String> = emptyMap()): String

    /** Loads the server's predefined URLs (those of no session), replacing what was loaded before. */
    suspend fun loadPredefinedUrls()

    /** The URL known for [id] without asking the server, if any. */
    fun getUrlMapping(id: String): String?

    /** The part of the lobby the id's page belongs to, if the id says. */
    fun getScopeForUrl(id: String): FragmentScope?

    /** The URL loaded for [id] so far, if any. */
    fun getUrlFromCache(id: String): String?

    /** The server's URLs of a type (a UrlType id) for the logged-in user. */
    suspend fun getUrlsByType(type: String): List<TypedUrl>

    /** Test parameters added to every URL given from now on. */
    fun addAdditionalParams(params: GetUrlsImpl.AutotestUrl)

    suspend fun getUrl(type: UrlType): String = getUrl(type.id)
}

/** One URL of a type the server lists. */
data class TypedUrl(val id: String, val url: String)
