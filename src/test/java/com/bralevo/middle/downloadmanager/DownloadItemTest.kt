/*
 * Drives a DownloadItem part by part against a MockWebServer that serves two zips, answers a Range
 * header with the rest of a file and returns 404 for anything else. prepare sizes the files with
 * HEAD requests, and a missing file shows up as failed right away. The test then pauses after one
 * part, resumes, and downloads until done or failed. It checks that progress never goes down, that
 * the item ends Failed with 2 of 3 files, that both files match byte for byte and that a Range
 * request was made.
 */
package com.bralevo.middle.downloadmanager

import android.app.Application
import java.io.File
import java.nio.file.Files
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J29, download part: sizes by HEAD, parts to completion, progress, pause and resume, a failed file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DownloadItemTest {
    /**
     * Two different byte patterns, so bytes written at a wrong offset or fetched twice would not
     * match.
     */
    private val files = mapOf("/a.zip" to ByteArray(3000) { it.toByte() }, "/b.zip" to ByteArray(5000) { (it * 7).toByte() })
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Any path not in files, here /missing.zip, gets 404.
                val bytes = files[request.path] ?: return MockResponse().setResponseCode(404)
                // "bytes=1024-" parses to 1024 and gets 206 with the bytes from 1024 on; without
                // the header the start is 0 and the reply is 200 with the whole file.
                val from = request.getHeader("Range")?.removePrefix("bytes=")?.removeSuffix("-")?.toInt() ?: 0
                val response = MockResponse().setHeader("Accept-Ranges", "bytes").setResponseCode(if (from > 0) 206 else 200)
                // A HEAD reply carries only the length.
                return if (request.method == "HEAD") response.setHeader("Content-Length", bytes.size)
                else response.setBody(Buffer().write(bytes, from, bytes.size - from))
            }
        }
        start()
    }
    private val dir = Files.createTempDirectory("dl").toFile()

    @After
    fun tearDown() {
        server.shutdown()
        dir.deleteRecursively()
    }

    @Test
    fun downloadsWithPauseResumeAndAFailedFile() {
        val client = OkHttpClient()
        val parts = listOf("/a.zip", "/b.zip", "/missing.zip").map {
            DownloadItem.DownloadFile(server.url(it).toString(), File(dir, "games$it"), client)
        }
        val item = DownloadItem("game1", parts).apply { isCleanUpWillBeHandledByClient = true }
        item.prepare()
        // 3000 + 5000 bytes; the 404 file adds nothing to the total.
        assertEquals(8000L, item.totalSize)
        assertEquals(listOf(File(dir, "games/missing.zip")), item.getFailedFiles())
        // prepare keeps the 404 as the item's exception, and the cast fails if it has another
        // type.
        assertEquals(404, (item.exception as HttpException).code)

        val buffer = ByteArray(1024)
        item.downloadPart(buffer)
        item.pause()
        item.downloadPart(buffer) // closes the paused file; the next part resumes it with a Range request
        val progress = mutableListOf<Int>()
        // The 50-part cap stops the loop if the item never reaches a final state; with 1024-byte
        // parts, about 8 are needed.
        while (!item.isDownloaded && !item.isFailed && progress.size < 50) {
            item.downloadPart(buffer)
            progress += item.progressPercentage
        }
        assertEquals(progress.sorted(), progress)
        assertEquals(100, progress.last())
        // the last file's end does not hide the one that failed
        assertEquals(DownloadItem.State.Failed, item.state)
        // Two of the three files finished; the missing one is still counted in the total.
        assertEquals(2 to 3, item.downloadedFilesCount to item.totalFilesCount)
        files.forEach { (path, bytes) -> assertArrayEquals(bytes, File(dir, "games$path").readBytes()) }
        // The server keeps requests in order, so taking requestCount of them reads every Range
        // header sent, null where none was.
        val ranges = List(server.requestCount) { server.takeRequest().getHeader("Range") }
        assertTrue(ranges.toString(), ranges.any { it?.startsWith("bytes=") == true })
    }
}
