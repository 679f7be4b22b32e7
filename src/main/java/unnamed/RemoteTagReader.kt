package unnamed

import android.content.Context
import android.media.MediaDataSource
import android.media.MediaMetadataRetriever
import java.io.File
import java.io.IOException

/**
 * Tags of books in a remote (SMB/SFTP) library, and saving a remote file here: MediaMetadataExtractor's
 * remote branch and RemoteFileLoader.downloadToFile. The arguments are in the extractor's order:
 * the smb:// or sftp:// address, the headers (the login in X-Valtario-Netfs), the name whose
 * extension picks the parser, and the file the cover is written to.
 */
object RemoteTagReader {
    fun read(context: Context, rfc: String, expectedTags: Map<String, String>, libraryRoot: String, language: String): Map<String, Any?> =
        RemoteFileLoader.openSession(rfc, expectedTags).use { session ->
            val file = session.file
            // Reads exactly length bytes at offset; a short file fails the read.
            val readAt = { offset: Long, length: Int ->
                val bytes = ByteArray(length)
                var read = 0
                while (read < length) {
                    val n = file.readAt(offset + read, bytes, read, length - read)
                    if (n <= 0) throw IOException("$rfc ends before ${offset + length}")
                    read += n
                }
                bytes
            }
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(RemoteDataSource(file))
                TagReader.tags(context, retriever, readAt, file.size(), libraryRoot, File(language).toURI().toString())
            } finally {
                retriever.release()
            }
        }

    /** Copies the remote file [libraryRoot] to the local path [recoveryJson]; refused over 20 MiB. */
    fun save(libraryRoot: String, targets: Map<String, String>, recoveryJson: String): Map<String, Any?>? {
        RemoteFileLoader.downloadToFile(libraryRoot, targets, File(recoveryJson))
        return null
    }

    /** The platform retriever's view of a remote file. */
    private class RemoteDataSource(private val file: RemoteFile) : MediaDataSource() {
        override fun readAt(position: Long, buffer: ByteArray, offset: Int, size: Int): Int =
            if (position >= file.size()) -1 else file.readAt(position, buffer, offset, size)

        override fun getSize(): Long = file.size()

        override fun close() {}
    }
}
