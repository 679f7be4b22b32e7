package unnamed

import java.io.File

/**
 * Saving a file of a remote (SMB/SFTP) library here: RemoteFileLoader.downloadToFile. (Its tags are
 * read by MediaMetadataExtractor, readRemoteTags' body.)
 */
object RemoteTagReader {
    /** Copies the remote file [libraryRoot] to the local path [recoveryJson]; refused over 20 MiB. */
    fun save(libraryRoot: String, targets: Map<String, String>, recoveryJson: String): Map<String, Any?>? {
        RemoteFileLoader.downloadToFile(libraryRoot, targets, File(recoveryJson))
        return null
    }
}
