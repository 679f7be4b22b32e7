package unnamed

import android.content.Context
import android.net.Uri
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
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
 * plus the book), silenceStatuses reports the jobs (the rules of TaskCoroutine's job-status case,
 * kept here as that merged file is not in the build) and findSilences reads what a done job found.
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
        if (!result.isFile) return emptyMap()
        val files = JSONObject(result.readText()).getJSONArray("files")
        return (0 until files.length()).map { files.getJSONObject(it) }.associate { file ->
            val silences = file.getJSONArray("silences")
            file.getString("location") to (0 until silences.length()).map {
                mapOf("startMs" to silences.getJSONObject(it).getLong("startMs").toDouble(), "endMs" to silences.getJSONObject(it).getLong("endMs").toDouble())
            }
        }
    }

    /** A job per book that has a manifest: its state, files done, fraction, low battery, result, error. */
    fun statuses(context: Context): List<Map<String, Any?>> =
        (SilenceFiles.root(context).listFiles { file -> file.isDirectory } ?: emptyArray()).mapNotNull { status(context, it) }

    private fun status(context: Context, dir: File): Map<String, Any?>? {
        val meta = SilenceFiles.readMeta(dir) ?: return null
        val resultText = File(dir, "result.json").takeIf { it.isFile }?.readText()
        val errorText = File(dir, "error.txt").takeIf { it.isFile }?.readText()
        val workInfos = WorkManager.getInstance(context).getWorkInfosByTag("silences:" + meta.id).get()
        // A running job first, then one that has not finished, then the first.
        val status = workInfos.firstOrNull { it.state == WorkInfo.State.RUNNING }
            ?: workInfos.firstOrNull { !it.state.isFinished } ?: workInfos.firstOrNull()
        val progress = SilenceFiles.read(dir)
        // A result means done even beside an error; an error, no job, or a failed or cancelled one
        // means failed.
        val state = when {
            resultText != null -> "done"
            errorText != null || status == null -> "failed"
            status.state == WorkInfo.State.FAILED || status.state == WorkInfo.State.CANCELLED -> "failed"
            status.state == WorkInfo.State.RUNNING -> "running"
            else -> "waiting"
        }
        // Low battery only for a waiting job that a low battery stopped, while the battery is low.
        val lowBattery = state == "waiting" && File(dir, "low-battery").isFile && SilenceFiles.isBatteryLow(context)
        return mapOf(
            "bookId" to meta.id,
            "state" to state,
            "filesDone" to progress.chunks.size,
            "filesTotal" to meta.chunkNames.size,
            "fraction" to meta.fraction(progress),
            "lowBattery" to lowBattery,
            "result" to resultText,
            "error" to errorText,
        )
    }

    /**
     * Starts the book's job anew (its folder's earlier progress, result and error dropped; a job
     * already under way for it is replaced) and answers its status. It waits while the battery is
     * low.
     */
    fun remove(context: Context, bookPath: String): Map<String, Any?> {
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
        return status(context, dir)!!
    }
}
