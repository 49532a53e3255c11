package com.bralevo.middle.geturls

/** URLs by URL id: from the configuration and from the server. */
interface GetUrls {
    /** The id's URL with [params] added to its query. */
    suspend fun getUrl(id: String, params: Map<String, String> = emptyMap()): String

    /** Loads the server's predefined URLs (those of no session), replacing what was loaded before. */
    suspend fun loadPredefinedUrls()
}
