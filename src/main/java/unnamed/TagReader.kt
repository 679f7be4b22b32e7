package unnamed

import android.media.MediaMetadataRetriever
import android.net.Uri
import com.facebook.react.bridge.ReactApplicationContext
import java.io.FileNotFoundException

/**
 * Reads a local book file's tags: the platform retriever's duration, title, album, artist and album
 * artist, and the embedded cover, written to [targetUri]; its chapters (MP4, MP3's ID3 CHAP) and the
 * container's own tags (AudioMetadataParser: ids, narrator, series and its part, ISRC, media type,
 * genre) through ListenerSet.loadAudioAndMetadata, answered as MediaMetadataExtractor answers them
 * (idTags, kindTags).
 */
object TagReader {
    fun read(context: ReactApplicationContext, bookPath: String, language: String, targetUri: String): Map<String, Any?> {
        val uri = Uri.parse(bookPath).let { if (it.scheme == null) Uri.parse("file://$bookPath") else it }
        val retriever = MediaMetadataRetriever()
        try {
            // A file that the platform can't read as media is an error of the call.
            retriever.setDataSource(context, uri)
            // bookPath's extension says which chapters and tags the file has.
            val (chapters, metadata) = ListenerSet(context).loadAudioAndMetadata(uri, bookPath)
            @Suppress("UNCHECKED_CAST")
            return mapOf(
                "durationMs" to (retriever.text(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L).toDouble(),
                "title" to retriever.text(MediaMetadataRetriever.METADATA_KEY_TITLE),
                "album" to retriever.text(MediaMetadataRetriever.METADATA_KEY_ALBUM),
                "artist" to retriever.text(MediaMetadataRetriever.METADATA_KEY_ARTIST),
                "albumArtist" to retriever.text(MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST),
                "coverPath" to saveCover(context, retriever, targetUri),
                "chapters" to (chapters as List<Chapter>).map { chapter -> mapOf("title" to chapter.title, "startMs" to chapter.startMs.toDouble()) },
                "idTags" to (metadata as AudioMetadata).idTags,
                "kindTags" to TagKinds.groupByKind(RetrieverTagReader(retriever, 2), metadata).toMap(),
            )
        } finally {
            retriever.release()
        }
    }

    /** A missing or blank value is null. */
    private fun MediaMetadataRetriever.text(key: Int): String? = extractMetadata(key)?.trim()?.takeIf { it.isNotEmpty() }

    /** Writes the embedded picture to [targetUri] and answers it; null when the file has none. */
    private fun saveCover(context: ReactApplicationContext, retriever: MediaMetadataRetriever, targetUri: String): String? {
        val picture = retriever.embeddedPicture ?: return null
        val target = Uri.parse(targetUri)
        if (target.scheme == "file") target.path?.let { java.io.File(it).parentFile?.mkdirs() }
        (context.contentResolver.openOutputStream(target) ?: throw FileNotFoundException(targetUri)).use { it.write(picture) }
        return targetUri
    }
}
