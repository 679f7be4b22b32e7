// ErrorMessages: the reason shown to the user for a failed download or file access (DownloadWorker, CallbackDispatcher's worker lambda).
package unnamed

import expo.modules.kotlin.exception.CodedException
import java.io.FileNotFoundException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object ErrorMessages {

    /**
     * A coded exception's own message (written for the user, as RemoteFileException's); the app's
     * texts for a server that does not answer or a file that is gone; else null.
     */
    @JvmStatic
    fun describe(error: Throwable, strings: LocalizedStrings): String? = when (error) {
        is CodedException -> error.message?.takeIf { it.isNotBlank() }
        is UnknownHostException, is ConnectException, is SocketTimeoutException -> strings.text("No answer from the server.")
        is FileNotFoundException -> strings.text("The file is gone. It may have been moved or deleted.")
        else -> null
    }
}
