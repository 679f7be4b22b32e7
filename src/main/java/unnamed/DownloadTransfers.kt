// DownloadTransfers: BookDownloadJob's HTTP file copies (mirrors and Range resume; a share/SFTP file goes through SystemFileSystem.download) and its fatal failure.
package unnamed

import kotlinx.coroutines.ensureActive
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import kotlin.coroutines.coroutineContext

/** A failure that retrying cannot mend; its message is the book's error.txt. */
class FatalDownloadException(message: String) : IOException(message)

object MirrorSources {
  /** A file's URLs in order; the mirror (second URL) first when it served the previous file. */
  fun candidates(file: BookFile, preferMirror: Boolean): List<String> {
    val mirror = file.mirror
    return if (preferMirror && mirror != null) listOf(mirror) + (file.urls - mirror) else file.urls
  }

  /** Tries each URL in order until one succeeds; a fatal failure stops at once, else the last failure is thrown. */
  suspend fun tryEach(urls: List<String>, fetch: suspend (String) -> Any): Any {
    var last: IOException = IOException("No URL for the file.")
    for (url in urls) {
      try {
        return fetch(url)
      } catch (e: FatalDownloadException) {
        throw e
      } catch (e: IOException) {
        last = e
      }
    }
    throw last
  }
}

private val client = OkHttpClient()

/**
 * Downloads [url] into [name] of [folder] through "[name].part": an existing part is resumed with a Range
 * header; a length other than [size] (when above zero), or a server that ignores the range, starts over.
 */
suspend fun fetchFile(
  url: String,
  folder: DownloadFolder,
  name: String,
  size: Long,
  headers: Map<String, String>,
  onProgress: suspend (Long) -> Unit,
) {
  val partName = "$name.part"
  val existing = folder.fileSize(partName) ?: 0L
  val builder = Request.Builder().url(url)
  for ((key, value) in headers) builder.header(key, value)
  if (existing > 0L) builder.header("Range", "bytes=$existing-")
  client.newCall(builder.build()).execute().use { response ->
    if (response.code == 416 && existing > 0L && (size <= 0L || existing == size) && response.header("Content-Range") == "bytes */$existing") return@use
    if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
    val body = response.body
    val resumed = response.code == 206
    var written = if (resumed) existing else 0L
    val total = if (body.contentLength() >= 0) written + body.contentLength() else -1L
    // A response whose length differs from the expected one is refused, and nothing is kept.
    if (size > 0L && total >= 0L && total != size) {
      folder.openOutput(partName, false).close()
      throw IOException("Expected $size bytes, the server has $total.")
    }
    folder.openOutput(partName, resumed).use { output ->
      val input = body.byteStream()
      val buffer = ByteArray(65536)
      while (true) {
        coroutineContext.ensureActive()
        val read = input.read(buffer)
        if (read < 0) break
        output.write(buffer, 0, read)
        written += read
        onProgress(written)
      }
    }
    if (total >= 0L && written < total) throw IOException("The connection closed early.")
  }
  folder.rename(partName, name)
}
