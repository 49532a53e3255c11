/*
 * Downloads a group of files over HTTP with OkHttp, one file and one buffer-sized chunk at a time.
 * Each file moves from the queue into the downloaded list or the failed list. prepare sends a HEAD
 * request for each queued file to add up totalSize and decide whether a partial file on disk can
 * be resumed. It also hands each file its owner, which DownloadFile.downloadPart needs, so prepare
 * has to run before downloading starts. Each downloadPart call then works on the head of the
 * queue: it opens a GET on first use and reads one chunk into the file, and the bytes read are
 * added to the owner's downloadedSize, which progressPercentage reads. pause marks files for
 * resuming, reset puts every file back in the queue, and setFiles reconciles the group against a
 * new list.
 */
package com.bralevo.middle.downloadmanager

import com.bralevo.unified.utils.Logger
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Date
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.roundToInt
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class DownloadItem {

    class DownloadFile(private val url: String, val destination: File, private val httpClient: OkHttpClient) {

        /**
         * Set only by prepare; downloadPart and the resume branch of prepare add byte counts to
         * this owner's downloadedSize.
         */
        private var downloadItem: DownloadItem? = null
        @Volatile internal var state = State.InQueue
            private set
        internal var exception: Exception? = null
            private set
        private var inputStream: InputStream? = null
        private var outputStream: OutputStream? = null
        /**
         * Only pause sets this to true. prepare and startDownload clear it unless the server
         * supports byte ranges and answers 206, so it decides both the Range header and whether
         * FileOutputStream appends or truncates.
         */
        @Volatile private var isAppending = false

        private fun failed(e: Exception) {
            Logger.e(LOG_TAG, "Error during downloading file $url", e)
            state = State.Failed
            exception = e
        }

        /**
         * close nulls both streams, so after a pause or failure the owner's next downloadPart
         * calls startDownload again and opens a new request.
         */
        internal fun isStarted() = inputStream != null && outputStream != null

        fun finishDownload() {
            outputStream!!.flush()
            state = State.Downloaded
        }

        /**
         * With isAppending set, a 206 body continues the existing file; otherwise the destination
         * is truncated and written from byte zero.
         */
        fun initializeStreams(response: Response) {
            inputStream = response.body!!.byteStream()
            if (!destination.parentFile.exists()) {
                destination.parentFile.mkdirs()
            }
            outputStream = BufferedOutputStream(FileOutputStream(destination, isAppending))
        }

        internal fun cancel() {
            state = State.Canceled
        }

        internal fun reset() {
            Logger.v(LOG_TAG, "reset: $url")
            state = State.InQueue
            isAppending = false
            exception = null
        }

        /**
         * Identity is the url and destination pair only, so the contains checks in setFiles treat
         * a new DownloadFile with the same pair as the entry already held, whatever its client or
         * state.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other == null || javaClass != other.javaClass) {
                return false
            }
            val that = other as DownloadFile
            return url == that.url && destination == that.destination
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + destination.hashCode()
            return result
        }

        internal fun cleanUp() {
            Logger.v(LOG_TAG, "cleanUp: $destination")
            if (destination.exists()) {
                destination.delete()
            }
        }

        /**
         * Each stream is closed in its own try, so a failure closing the input still flushes and
         * closes the output; the finally blocks null the fields, which makes isStarted false.
         */
        internal fun close() {
            Logger.v(LOG_TAG, "close: $url")
            try {
                if (inputStream != null) {
                    inputStream!!.close()
                }
            } catch (e: Exception) {
                Logger.e(LOG_TAG, "Failed to close input stream", e)
            } finally {
                inputStream = null
            }
            try {
                if (outputStream != null) {
                    outputStream!!.flush()
                    outputStream!!.close()
                }
            } catch (e: Exception) {
                Logger.e(LOG_TAG, "Failed to close output stream", e)
            } finally {
                outputStream = null
            }
        }

        /**
         * Reads at most buffer.size bytes per call. For example, with an 8192-byte buffer, a read
         * of 5000 writes 5000 bytes and adds 5000 to the owner's downloadedSize, while -1 at end
         * of stream goes to finishDownload. Errors are recorded through failed and not thrown, and
         * the owner checks state after the call.
         */
        internal fun downloadPart(buffer: ByteArray) {
            if (state == State.Downloaded || state == State.Failed || state == State.Paused) {
                return
            }
            try {
                val numOfBytesWritten = inputStream!!.read(buffer)
                if (numOfBytesWritten > 0) {
                    outputStream!!.write(buffer, 0, numOfBytesWritten)
                    downloadItem!!.downloadedSize += numOfBytesWritten.toLong()
                } else {
                    finishDownload()
                }
            } catch (e: Exception) {
                failed(e)
            }

        }

        /**
         * 200 means the server sent the whole body, so appending is switched off even if a Range
         * header was sent. 416 clears isAppending and retries once more without a Range header.
         * Any other code fails with HttpException, and only IOException is caught here.
         */
        internal fun startDownload() {
            Logger.v(LOG_TAG, "startDownload $url append")
            try {
                state = State.Downloading
                val response = executeGetRequest()
                val code = response.code
                if (code == 200 || code == 206) {
                    val isResumed = code == 206
                    isAppending = isAppending && isResumed
                    initializeStreams(response)
                } else if (code == 416) {
                    response.close()
                    isAppending = false
                    startDownload()
                } else {
                    response.close()
                    failed(HttpException(code))
                }
            } catch (e: IOException) {
                failed(e)
            }

        }

        /**
         * Leaves the streams open; the owner's downloadPart closes them when it sees Paused.
         * isAppending makes the next prepare check whether the partial file can be resumed.
         */
        internal fun pause() {
            Logger.v(LOG_TAG, "pause: $url")
            state = State.Paused
            isAppending = true
        }

        /**
         * A HEAD request that throws marks the file Failed before any size is added. Any code
         * other than 200, including other 2xx codes, also fails the file.
         */
        internal fun prepare(owner: DownloadItem) {
            downloadItem = owner
            Logger.v(LOG_TAG, "prepare: $url")
            val response: Response
            try {
                response = executeHeadRequest()
            } catch (e: IOException) {
                Logger.w(LOG_TAG, "set error status, because it's impossible to check body size of file $url")
                failed(e)
                return
            }

            val code = response.code
            if (code == 200) {
                // An unknown length (-1) counts as 0.
                var fileSize: Long = response.body!!.contentLength().coerceAtLeast(0)
                if (fileSize == 0L) {
                    try {
                        // A missing or non-numeric header is caught, so the size stays 0 and adds
                        // nothing to totalSize.
                        fileSize = response.header("Content-Length")!!.toLong()
                    } catch (e: Exception) {
                        Logger.w(LOG_TAG, "Can't get Content-Length of file $url")
                    }
                }
                try {
                    owner.totalSize += fileSize
                    // Resuming needs all of these: pause was called, Accept-Ranges is bytes, the
                    // file exists, and its local modification time is not earlier than the
                    // server's Last-Modified. For example, a 3 MB partial file that passes adds
                    // 3145728 to downloadedSize, and the next GET asks for bytes=3145728-.
                    if (isAppending) {
                        val acceptRanges = response.header("Accept-Ranges")
                        val serverSupportAppending = "bytes".equals(acceptRanges, ignoreCase = true)
                        if (serverSupportAppending && destination.exists()) {
                            val existedFileDate = Date(destination.lastModified())
                            val lastModified = response.headers.getDate("last-modified")
                            // check that file was not changed on the server.
                            if (lastModified != null && existedFileDate.compareTo(lastModified) >= 0) {
                                downloadItem!!.downloadedSize += destination.length()
                            } else {
                                isAppending = false
                            }
                        } else {
                            isAppending = false
                        }
                    } else {
                        isAppending = false
                    }
                } catch (e: IOException) {
                    Logger.w(LOG_TAG, "set unknown status, because it's impossible to calculate total body size of file$url")
                    return
                }
            } else {
                failed(HttpException(code))
            }
            try {
                response.close()
            } catch (e: IOException) {
                Logger.w(LOG_TAG, "set unknown status, because it's impossible to close connection $url")
            }
        }

        /**
         * The range start is the current length of the file on disk, and the header is sent only
         * when appending and the file is not empty.
         */
        private fun executeGetRequest(): Response {
            val requestBuilder = Request.Builder().url(url).get()
            val destinationSize = destination.length()
            if (isAppending && destinationSize > 0) {
                requestBuilder.addHeader("Range", "bytes=" + destinationSize + "-")
            }
            return httpClient.newCall(requestBuilder.build()).execute()
        }

        private fun executeHeadRequest(): Response {
            val httpRequestBuilder = Request.Builder().url(url).head()
            val call = httpClient.newCall(httpRequestBuilder.build())
            return call.execute()
        }

        /**
         * Sends a fresh HEAD request on every read. Unlike prepare it accepts any 2xx code, and a
         * non-2xx code throws HttpException.
         */
        @get:Throws(Exception::class)
        val size: Long
            get() {
                val response = executeHeadRequest()
                val code = response.code
                if (response.isSuccessful) {
                    var size = response.body!!.contentLength().coerceAtLeast(0)
                    if (size == 0L) {
                        try {
                            size = response.header("Content-Length")!!.toLong()
                        } catch (e: Exception) {
                            Logger.w(LOG_TAG, "Can't get Content-Length!")
                        }

                    }
                    response.close()
                    return size
                } else {
                    response.close()
                    throw HttpException(code)
                }
            }
    }

    val id: String
    /**
     * The head of the queue is the file being downloaded. CopyOnWriteArrayList iterators work on a
     * snapshot, so prepare can remove entries while it loops over them.
     */
    private val queue: CopyOnWriteArrayList<DownloadFile> = CopyOnWriteArrayList()
    private val downloadedFiles: CopyOnWriteArrayList<DownloadFile> = CopyOnWriteArrayList()
    private val failedFiles: CopyOnWriteArrayList<DownloadFile> = CopyOnWriteArrayList()
    var state = State.Non
    var exception: Exception? = null
        private set
    /**
     * The sum of the sizes found by each file's prepare; reset and setFiles set it back to 0.
     */
    var totalSize: Long = 0
        private set
    /**
     * Also includes bytes already on disk when a file resumes, so progress continues from the
     * resumed point.
     */
    var downloadedSize: Long = 0
        private set
    internal var isPrepared = false
        private set
    /**
     * Read by prepare: true moves a file that fails its HEAD request to failedFiles and keeps
     * going, false fails the whole item and stops.
     */
    var isCleanUpWillBeHandledByClient = false

    internal val isFailed: Boolean
        get() = state == State.Failed

    internal val isDownloaded: Boolean
        get() = state == State.Downloaded

    constructor(id: String, downloadFile: DownloadFile) {
        this.id = id
        queue.add(downloadFile)
    }

    constructor(id: String, files: List<DownloadFile>) {
        this.id = id
        queue.addAll(files)
    }

    /**
     * The 1e-6 avoids dividing by zero. For example, 50 of 200 bytes gives 25, and 0 of 0 gives 0.
     */
    val progressPercentage: Int
        get() = (downloadedSize / (totalSize.toDouble() + 1e-6) * 100).roundToInt()

    val downloadedFilesCount: Int
        get() = downloadedFiles.size

    val totalFilesCount: Int
        get() = queue.size + downloadedFiles.size + failedFiles.size

    fun getFailedFiles(): List<File> {
        val list = ArrayList<File>()
        for (downloadFile in failedFiles) {
            list.add(downloadFile.destination)
        }
        return list
    }

    /**
     * Lists destinations of downloaded and queued files; failed files are left out.
     */
    val files: List<File>
        get() {
            val list = ArrayList<File>()
            for (downloadFile in downloadedFiles) {
                list.add(downloadFile.destination)
            }
            for (downloadFile in queue) {
                list.add(downloadFile.destination)
            }
            return list
        }

    /**
     * Deletes only the destinations of files still queued; downloaded and failed files keep their
     * data.
     */
    internal fun cleanUp() {
        for (downloadFile in queue) {
            downloadFile.cleanUp()
        }
    }

    /**
     * An empty queue settles the final state: Failed if any file recorded an exception, otherwise
     * Downloaded. If startDownload fails, the file's downloadPart returns at once and the file is
     * moved to failedFiles in this same call. The item stays in its current state until a later
     * call finds the queue empty.
     */
    internal fun downloadPart(buffer: ByteArray) {

        if (queue.isEmpty()) {
            if (exception != null) {
                state = State.Failed
            } else {
                state = State.Downloaded
            }
            return
        }
        val downloadFile = queue[0]
        if (!downloadFile.isStarted()) {
            downloadFile.startDownload()
        }
        downloadFile.downloadPart(buffer)
        val fileStatus = downloadFile.state
        when (fileStatus) {
            State.Downloading -> {
                // do nothing
            }
            State.Downloaded -> {
                downloadFile.close()
                queue.remove(downloadFile)
                downloadedFiles.add(downloadFile)
                if (queue.isEmpty()) {
                    state = if (exception != null) State.Failed else State.Downloaded
                }
            }
            State.Failed -> {
                downloadFile.close()
                queue.remove(downloadFile)
                failedFiles.add(downloadFile)
                exception = downloadFile.exception
            }
            // A paused file stays at the head with its streams closed, so a later call restarts it
            // through startDownload, with a Range header if prepare kept isAppending.
            State.Paused -> {
                downloadFile.close()
            }
            else -> {}
        }
    }

    internal fun cancel() {
        state = State.Canceled
    }

    internal fun pause() {
        for (downloadFile in queue) {
            downloadFile.pause()
        }
        state = State.Paused
    }

    /**
     * isPrepared is set before the loop, so it is true even when preparation stops early. A
     * failure without client cleanup breaks the loop, so totalSize then covers only the files
     * before the failed one.
     */
    internal fun prepare() {
        isPrepared = true
        for (downloadFile in queue) {
            downloadFile.prepare(this)
            if (downloadFile.state == State.Failed) {
                if (isCleanUpWillBeHandledByClient) {
                    exception = downloadFile.exception
                    downloadFile.close()
                    queue.remove(downloadFile)
                    failedFiles.add(downloadFile)
                } else {
                    state = State.Failed
                    exception = downloadFile.exception
                    break
                }
            }
        }
    }

    /**
     * Failed files go back to the queue first, then downloaded files, so finished files are
     * fetched again. Each file's reset clears isAppending, so a resume only happens when prepare
     * follows pause without a reset in between.
     */
    internal fun reset() {
        isPrepared = false
        totalSize = 0
        downloadedSize = 0
        queue.addAll(failedFiles)
        failedFiles.clear()
        queue.addAll(downloadedFiles)
        downloadedFiles.clear()
        state = State.Non
        exception = null
        for (downloadFile in queue) {
            downloadFile.reset()
        }
    }

    /**
     * Matches files by url and destination. For example, with downloaded [A], queue [B] and a new
     * list [B, C], A's file is deleted and dropped, C is appended to the queue, and the totals and
     * isPrepared are cleared so prepare runs again.
     */
    internal fun setFiles(fileList: List<DownloadFile>) {
        var needToRecalculate = false
        val list = LinkedList<DownloadFile>()
        // remove downloaded files if needed
        for (downloadedFile in downloadedFiles) {
            if (!fileList.contains(downloadedFile)) {
                downloadedFile.cleanUp()
                list.add(downloadedFile)
            }
        }
        if (!list.isEmpty()) {
            downloadedFiles.removeAll(list)
            list.clear()
            needToRecalculate = true
        }
        // remove from queue if needed
        for (downloadFile in queue) {
            if (!fileList.contains(downloadFile)) {
                downloadFile.cleanUp()
                list.add(downloadFile)
            }
        }
        if (!list.isEmpty()) {
            queue.removeAll(list)
            needToRecalculate = true
        }
        // add to queue if needed
        for (downloadFile in fileList) {
            if (!downloadedFiles.contains(downloadFile) && !queue.contains(downloadFile)) {
                queue.add(downloadFile)
                needToRecalculate = true
            }
        }

        if (needToRecalculate) {
            totalSize = 0
            downloadedSize = 0
            isPrepared = false
        }
    }

    override fun toString(): String {
        return "DownloadItem{" +
                "id='" + id + '\''.toString() +
                ", queue=" + queue +
                ", downloadedFiles=" + downloadedFiles +
                ", failedFiles=" + failedFiles +
                ", state=" + state +
                ", exception=" + exception +
                ", totalSize=" + totalSize +
                ", downloadedSize=" + downloadedSize +
                ", prepared=" + isPrepared +
                ", cleanUpWillBeHandledByClient=" + isCleanUpWillBeHandledByClient +
                '}'.toString()
    }

    /**
     * Non is the item's starting state and InQueue is a file's starting state.
     */
    enum class State {
        Non, InQueue, Downloaded, Downloading, Paused, Failed, Canceled
    }

    companion object {
        private val LOG_TAG = "DownloadItem"
    }
}
