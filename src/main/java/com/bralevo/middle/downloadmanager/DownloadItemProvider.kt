package com.bralevo.middle.downloadmanager

import java.io.File
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient

/** Makes download items over one shared HTTP client. */
class DownloadItemProvider private constructor() {

    private val httpClient = OkHttpClient()
    private val simpleItems = ConcurrentHashMap<String, DownloadItem>()

    /** One item per url, so that every caller follows the same download; a file on disk counts as downloaded. */
    fun forSimpleUrl(url: String, destination: File): DownloadItem = simpleItems.getOrPut(url) {
        DownloadItem(url, DownloadItem.DownloadFile(url, destination, httpClient)).apply {
            if (destination.exists()) state = DownloadItem.State.Downloaded
        }
    }

    /** An item that downloads each url of [files] to its file. */
    fun forFiles(id: String, files: Map<String, File>) =
        DownloadItem(id, files.map { (url, file) -> DownloadItem.DownloadFile(url, file, httpClient) })

    companion object {
        val instance by lazy { DownloadItemProvider() }
    }
}
