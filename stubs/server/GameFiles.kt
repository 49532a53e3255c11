// Stand-in for the backend's game file server: zips built from the names of the files in its data.
package server

import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.random.Random
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

object GameFiles {
    const val PATH = "/resources/"
    /** System property: bytes per second the game files are sent at (unset: at once). */
    const val THROTTLE_PROPERTY = "standin.resources.bytesPerSecond"

    /**
     * HEAD or GET of `/resources/<file>`: 404 unless <file> is one of [files]; a `Range: bytes=N-`
     * request gets the rest of the file from N (206); sent at [THROTTLE_PROPERTY] bytes a second when set.
     */
    fun answer(request: RecordedRequest, files: Collection<String>): MockResponse {
        val name = request.path!!.substringBefore('?').removePrefix(PATH)
        if (name !in files) return MockResponse().setResponseCode(404)
        val bytes = zip(name)
        val from = request.getHeader("Range")?.let { Regex("bytes=(\\d+)-").find(it) }?.groupValues?.get(1)?.toInt() ?: 0
        val response = MockResponse().setResponseCode(if (from > 0) 206 else 200)
            .setHeader("Accept-Ranges", "bytes")
            .setHeader("Last-Modified", "Thu, 01 Jan 2026 00:00:00 GMT")
        if (from > 0) response.setHeader("Content-Range", "bytes $from-${bytes.size - 1}/${bytes.size}")
        return if (request.method == "HEAD") response.setHeader("Content-Length", bytes.size - from)
        else response.setBody(Buffer().write(bytes, from, bytes.size - from)).apply {
            // A slow network, for a run that wants to see a download's progress, pause and cancel.
            System.getProperty(THROTTLE_PROPERTY)?.toLongOrNull()?.let { throttleBody(it, 1, TimeUnit.SECONDS) }
        }
    }

    /** The same bytes for the same name: an index page that names the file, and 20 KB of data. */
    fun zip(name: String): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            for ((entry, content) in listOf(
                "index.html" to "<html><body><h1>$name</h1></body></html>".toByteArray(),
                "data.bin" to Random(name.hashCode()).nextBytes(20_000)
            )) {
                zip.putNextEntry(ZipEntry(entry).apply { time = 0 })
                zip.write(content)
            }
        }
        return out.toByteArray()
    }
}
