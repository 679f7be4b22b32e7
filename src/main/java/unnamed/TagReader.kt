package unnamed

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Locale

/**
 * Reads a local book file's tags: the platform retriever's duration, title, album, artist and album
 * artist, the MP4 and MP3 chapters (Mp4ChapterReader, Mp3ChapterParser), and the embedded cover, written to [targetUri].
 */
object TagReader {
    fun read(context: Context, bookPath: String, language: String, targetUri: String): Map<String, Any?> {
        val uri = Uri.parse(bookPath).let { if (it.scheme == null) Uri.parse("file://$bookPath") else it }
        val descriptor = context.contentResolver.openFileDescriptor(uri, "r") ?: throw FileNotFoundException(bookPath)
        descriptor.use {
            val channel = FileInputStream(it.fileDescriptor).channel
            val size = it.statSize
            // Reads exactly length bytes at offset; a short file fails the read.
            val readAt = { offset: Long, length: Int ->
                val buffer = ByteBuffer.allocate(length)
                while (buffer.hasRemaining()) {
                    if (channel.read(buffer, offset + buffer.position()) < 0) throw IOException("$bookPath ends before ${offset + length}")
                }
                buffer.array()
            }
            val retriever = MediaMetadataRetriever()
            try {
                // A file that the platform can't read as media is an error of the call.
                retriever.setDataSource(context, uri)
                return tags(context, retriever, readAt, size, bookPath, targetUri)
            } finally {
                retriever.release()
            }
        }
    }

    /**
     * The tags of a book that [retriever] was opened on and [readAt] reads; [name]'s extension
     * says whether it has MP4 or MP3 chapters. RemoteTagReader reads remote books through it.
     */
    fun tags(context: Context, retriever: MediaMetadataRetriever, readAt: (Long, Int) -> ByteArray, size: Long, name: String, targetUri: String): Map<String, Any?> {
                val chapters = when (name.substringAfterLast('.', "").lowercase(Locale.ROOT)) {
                    "aac", "m4a", "m4b", "mp4" -> try {
                        @Suppress("UNCHECKED_CAST")
                        Mp4ChapterReader(readAt, size).readChapters() as List<Chapter>
                    } catch (e: RuntimeException) {
                        emptyList()
                    }
                    "mp3" -> try {
                        Mp3ChapterParser.parse(readAt, size)
                    } catch (e: RuntimeException) {
                        emptyList()
                    }
                    else -> emptyList()
                }
                return mapOf(
                    "durationMs" to (retriever.text(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L).toDouble(),
                    "title" to retriever.text(MediaMetadataRetriever.METADATA_KEY_TITLE),
                    "album" to retriever.text(MediaMetadataRetriever.METADATA_KEY_ALBUM),
                    "artist" to retriever.text(MediaMetadataRetriever.METADATA_KEY_ARTIST),
                    "albumArtist" to retriever.text(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST),
                    "coverPath" to saveCover(context, retriever, targetUri),
                    "chapters" to chapters.map { chapter -> mapOf("title" to chapter.title, "startMs" to chapter.startMs.toDouble()) },
                )
    }

    /** A missing or blank value is null. */
    private fun MediaMetadataRetriever.text(key: Int): String? = extractMetadata(key)?.trim()?.takeIf { it.isNotEmpty() }

    /** Writes the embedded picture to [targetUri] and answers it; null when the file has none. */
    private fun saveCover(context: Context, retriever: MediaMetadataRetriever, targetUri: String): String? {
        val picture = retriever.embeddedPicture ?: return null
        val target = Uri.parse(targetUri)
        if (target.scheme == "file") target.path?.let { java.io.File(it).parentFile?.mkdirs() }
        (context.contentResolver.openOutputStream(target) ?: throw FileNotFoundException(targetUri)).use { it.write(picture) }
        return targetUri
    }
}
