/*
 * Keeps download items by id in one shared instance and passes them to a single DownloadService,
 * whose events go to every registered listener. Only download registers an id; pause, resume and
 * cancel act on a registered id and do nothing for an unknown one.
 */
package com.bralevo.middle.downloadmanager

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/** The app's downloads: items by id, run by one [DownloadService], events passed to the listeners. */
class DownloadManager private constructor() {

    /**
     * A copy-on-write list lets a listener be added or removed while an event is being delivered.
     */
    private val listeners = CopyOnWriteArrayList<DownloadService.DownloadServiceListener>()
    private val items = ConcurrentHashMap<String, DownloadItem>()

    /**
     * The service is given one forwarding listener, so a listener added later still hears about
     * items already queued.
     */
    private val service = DownloadService(object : DownloadService.DownloadServiceListener {
        override fun onFailed(downloadItem: DownloadItem, e: Exception?) = listeners.forEach { it.onFailed(downloadItem, e) }
        override fun onProgress(downloadItem: DownloadItem) = listeners.forEach { it.onProgress(downloadItem) }
        override fun stateChanged(downloadItem: DownloadItem) = listeners.forEach { it.stateChanged(downloadItem) }
    })

    fun addListener(listener: DownloadService.DownloadServiceListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: DownloadService.DownloadServiceListener) {
        listeners.remove(listener)
    }

    fun getItem(id: String): DownloadItem? = items[id]

    /** Starts (or resumes) [item], replacing any item of the same id. */
    fun download(item: DownloadItem) {
        items[item.id] = item
        service.add(item)
    }

    fun pause(id: String) = items[id]?.let { service.pause(it) }

    fun resume(id: String) = items[id]?.let { service.add(it) }

    fun cancel(id: String) = items[id]?.let { service.cancel(it) }

    /** Forgets a finished, failed or canceled item. */
    fun remove(id: String) {
        // This does not stop the item: a running one keeps downloading.
        items.remove(id)
    }

    companion object {
        private val instance by lazy { DownloadManager() }

        @JvmStatic
        fun get(): DownloadManager = instance
    }
}
