package unnamed

import android.content.Context
import android.net.Uri
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.valtario.library.SilenceWorker
import java.io.File
import java.io.FileNotFoundException
import java.util.UUID
import org.json.JSONObject

/**
 * Finding and removing a book's silences for ValtarioLibrary: removeSilences schedules the
 * SilenceWorker for a book (a folder per book under "silences", the WorkManager tag "silences:"
 * plus the book) and findSilences reads what a done job found; silenceStatuses is TaskCoroutine's
 * job-status case (kind 2).
 */
object SilenceReader {
    /** Audio under 1% of full scale (-40 dB) is silent; a silence counts from 1.5 s. */
    const val LEVEL = 0.01
    const val MIN_SILENCE_MS = 1500L

    /** A book's files: those of a local folder (audio, by name), else the one file. */
    private fun files(bookPath: String): List<String> {
        val uri = Uri.parse(bookPath).let { if (it.scheme == null) Uri.fromFile(File(bookPath)) else it }
        val dir = if (uri.scheme == "file") File(uri.path!!) else null
        if (dir != null && !dir.exists()) throw FileNotFoundException("The book is not there: $bookPath")
        if (dir == null || !dir.isDirectory) return listOf(bookPath)
        return (dir.listFiles() ?: emptyArray()).filter { it.isFile && TreeLister.isAudio(it.name) }
            .sortedBy { it.name }.map { it.toURI().toString() }
    }

    private fun folderName(bookPath: String) = UUID.nameUUIDFromBytes(bookPath.toByteArray()).toString()

    /** Each file of a done book with its silences ({startMs, endMs}); none for an unknown book. */
    fun find(context: Context, bookPath: String): Map<String, Any?> {
        val result = File(SilenceFiles.folder(context, folderName(bookPath)), "result.json")
        val text = synchronized(SilenceFiles.LOCK) { if (result.isFile) result.readText() else null } ?: return emptyMap()
        val files = JSONObject(text).getJSONArray("files")
        return (0 until files.length()).map { files.getJSONObject(it) }.associate { file ->
            val silences = file.getJSONArray("silences")
            file.getString("location") to (0 until silences.length()).map {
                mapOf("startMs" to silences.getJSONObject(it).getLong("startMs").toDouble(), "endMs" to silences.getJSONObject(it).getLong("endMs").toDouble())
            }
        }
    }

    /**
     * Starts the book's job anew (its folder's earlier progress, result and error dropped; a job
     * already under way for it is replaced). It waits while the battery is low.
     */
    fun remove(context: Context, bookPath: String) {
        val name = folderName(bookPath)
        val dir = SilenceFiles.folder(context, name)
        val key = UUID.randomUUID().toString()
        val meta = FileMeta(bookPath, key, files(bookPath), LEVEL, MIN_SILENCE_MS)
        synchronized(SilenceFiles.LOCK) {
            listOf("progress.json", "result.json", "error.txt", "low-battery").forEach { File(dir, it).delete() }
            SilenceFiles.writeMeta(dir, meta)
        }
        val request = OneTimeWorkRequestBuilder<SilenceWorker>()
            .setInputData(workDataOf("name" to name, "key" to key))
            .setConstraints(Constraints.Builder().setRequiresBatteryNotLow(true).build())
            .addTag("silences")
            .addTag("silences:$bookPath")
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork("silences:$bookPath", ExistingWorkPolicy.REPLACE, request).result.get()
    }
}
