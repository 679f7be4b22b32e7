package unnamed

import android.content.Context
import android.media.MediaMetadataRetriever
import java.io.File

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
            val reader = ClientReader(file)
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(RemoteDataSource(reader))
                TagReader.tags(context, retriever, reader::read, file.size(), libraryRoot, File(language).toURI().toString())
            } finally {
                retriever.release()
            }
        }

    /** Copies the remote file [libraryRoot] to the local path [recoveryJson]; refused over 20 MiB. */
    fun save(libraryRoot: String, targets: Map<String, String>, recoveryJson: String): Map<String, Any?>? {
        RemoteFileLoader.downloadToFile(libraryRoot, targets, File(recoveryJson))
        return null
    }
}
