package com.bralevo.middle.downloadmanager

import java.util.concurrent.LinkedBlockingQueue

/**
 * Downloads the queued items one after another on its own thread, a buffer at a time, telling
 * [listener] about state changes, progress and failures (all on that thread). Pause, resume and
 * cancel may come from any thread: they take the item's lock, which the thread holds while it
 * moves a buffer, and the thread closes the streams of a paused or canceled item.
 */
class DownloadService(private val listener: DownloadServiceListener) {

    interface DownloadServiceListener {
        fun onFailed(downloadItem: DownloadItem, e: Exception?)
        fun onProgress(downloadItem: DownloadItem)
        fun stateChanged(downloadItem: DownloadItem)
    }

    private val queue = LinkedBlockingQueue<DownloadItem>()
    private val buffer = ByteArray(8192)

    init {
        Thread({ while (true) download(queue.take()) }, "DownloadService").apply { isDaemon = true }.start()
    }

    /** Queues a new or paused item. */
    fun add(item: DownloadItem) {
        synchronized(item) {
            if (item.state == DownloadItem.State.InQueue || item.state == DownloadItem.State.Downloading) return
            item.state = DownloadItem.State.InQueue
        }
        listener.stateChanged(item)
        queue.add(item)
    }

    fun pause(item: DownloadItem) {
        synchronized(item) {
            if (item.state != DownloadItem.State.InQueue && item.state != DownloadItem.State.Downloading) return
            item.pause()
        }
        listener.stateChanged(item)
    }

    /** Unless its client does that, the files of a canceled item are deleted. */
    fun cancel(item: DownloadItem) {
        val running: Boolean
        synchronized(item) {
            if (item.state == DownloadItem.State.Downloaded || item.state == DownloadItem.State.Canceled) return
            running = item.state == DownloadItem.State.Downloading
            item.cancel()
        }
        // a running item is finished by the download thread, which closes its streams first
        if (!running) canceled(item)
    }

    private fun canceled(item: DownloadItem) {
        if (!item.isCleanUpWillBeHandledByClient) item.cleanUp()
        listener.stateChanged(item)
    }

    private fun download(item: DownloadItem) {
        synchronized(item) {
            if (item.state != DownloadItem.State.InQueue) return
            item.state = DownloadItem.State.Downloading
        }
        listener.stateChanged(item)
        if (!item.isPrepared) item.prepare()
        var progress = -1
        // whether the first queued file has open streams: a part that moved no file out of the queue
        var headStarted = false
        while (true) {
            synchronized(item) {
                if (item.state != DownloadItem.State.Downloading) return finish(item, headStarted)
                val moved = item.downloadedFilesCount + item.getFailedFiles().size
                item.downloadPart(buffer)
                headStarted = moved == item.downloadedFilesCount + item.getFailedFiles().size
            }
            if (item.progressPercentage != progress) {
                progress = item.progressPercentage
                listener.onProgress(item)
            }
        }
    }

    private fun finish(item: DownloadItem, headStarted: Boolean) {
        val state = item.state
        if ((state == DownloadItem.State.Paused || state == DownloadItem.State.Canceled) && headStarted) {
            // one more part on a paused file closes its streams
            item.pause()
            item.downloadPart(buffer)
            if (state == DownloadItem.State.Canceled) item.cancel()
        }
        // a file that failed while the others went through still fails the item
        if (state == DownloadItem.State.Downloaded && item.getFailedFiles().isNotEmpty()) {
            item.state = DownloadItem.State.Failed
        }
        when (item.state) {
            DownloadItem.State.Failed -> listener.onFailed(item, item.exception)
            DownloadItem.State.Downloaded -> listener.stateChanged(item)
            DownloadItem.State.Canceled -> canceled(item)
            else -> {}
        }
    }
}
