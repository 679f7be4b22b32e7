package unnamed

import android.content.Context
import expo.modules.kotlin.exception.CodedException

/**
 * Finding and removing a book's silences (the SilenceWorker's jobs). Its worker is not in the
 * build yet, so each is refused.
 */
object SilenceReader {
    fun find(context: Context, bookPath: String): Map<String, Any?> =
        throw CodedException("ERR_SILENCES_UNAVAILABLE", "Silence removal is not available yet")

    fun statuses(context: Context): List<Map<String, Any?>> =
        throw CodedException("ERR_SILENCES_UNAVAILABLE", "Silence removal is not available yet")

    fun remove(context: Context, bookPath: String): Map<String, Any?> =
        throw CodedException("ERR_SILENCES_UNAVAILABLE", "Silence removal is not available yet")
}
