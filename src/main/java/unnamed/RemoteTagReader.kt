package unnamed

import android.content.Context
import expo.modules.kotlin.exception.CodedException

/**
 * Tags of books in a remote (SMB/SFTP) library, and saving them there. The remote file access
 * (RemoteFileLoader) is not in the build yet, so both are refused.
 */
object RemoteTagReader {
    fun read(context: Context, rfc: String, expectedTags: Map<String, String>, libraryRoot: String, language: String): Map<String, Any?> =
        throw CodedException("ERR_REMOTE_UNAVAILABLE", "Remote libraries are not available yet")

    fun save(libraryRoot: String, targets: Map<String, String>, recoveryJson: String): Map<String, Any?> =
        throw CodedException("ERR_REMOTE_UNAVAILABLE", "Remote libraries are not available yet")
}
