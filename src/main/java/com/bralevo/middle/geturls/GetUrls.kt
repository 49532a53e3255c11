package com.bralevo.middle.geturls

/** URLs by URL id: from the configuration and from the server. */
interface GetUrls {
    /** The id's URL with [params] added to its query. */
    suspend fun getUrl(id: String, params: Map<String, String> = emptyMap()): String

    /** Loads the server's predefined URLs (those of no session), replacing what was loaded before. */
    suspend fun loadPredefinedUrls()

    /** The server's URLs of a type (a UrlType id) for the logged-in user. */
    suspend fun getUrlsByType(type: String): List<TypedUrl>
}

/** One URL of a type the server lists. */
data class TypedUrl(val id: String, val url: String)
