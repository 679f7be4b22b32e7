package app.valtario.download

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.DownloadHelper
import unnamed.DownloadRequest
import unnamed.Localizer
import unnamed.MoveDownloadsContinuation
import unnamed.StorageBackend
import unnamed.moveProgressCoroutine

/**
 * Moves the downloaded books to the current download location (location.txt), the job that a
 * change of location schedules; its body is MoveDownloadsContinuation.moveDownloads.
 */
class MoveWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        MoveDownloadsContinuation().moveDownloads(applicationContext, this@MoveWorker, this)
    }

    /** The ongoing notification of the move: [done] books of [total]. */
    fun createForegroundInfo(done: Int, total: Int): ForegroundInfo {
        val appContext = applicationContext
        Localizer.ensureChannel(appContext, "downloads", "Downloads", NotificationManager.IMPORTANCE_LOW)
        val notification = NotificationCompat.Builder(appContext, "downloads")
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(Localizer.f(appContext, "Moving downloads"))
            .setProgress(total, done, total <= 0)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setSilent(true)
            .build()
        return ForegroundInfo("move-downloads".hashCode(), notification, if (Build.VERSION.SDK_INT >= 29) 1 else 0)
    }

    /**
     * Moves one book's files from [source] to [target]: each file is copied as "name.move" and then
     * renamed, the job then names the new location, and the old folder is deleted. moving.txt in the
     * job's folder holds the destination while the move runs (empty for the app's own folder), so
     * that an interrupted move is cleaned up by the next run.
     */
    suspend fun moveJob(job: DownloadRequest, source: StorageBackend, target: StorageBackend) {
        val jobDir = File(File(applicationContext.noBackupFilesDir, "downloads"), job.bookId)
        val destination = DownloadHelper.readLocationName(applicationContext)
        File(jobDir, "moving.txt").writeText(destination ?: "")
        val from = source.openDirectory(job.bookId, false)
        if (from != null) {
            val to = target.openDirectory(job.bookId, true)!!
            val files = from.entries()
            val total = files.values.sum()
            var done = 0L
            for ((name, size) in files) {
                // In the app's own folder the job's files (job.json, moving.txt, error.txt) share the book's folder.
                if (source.path == jobDir.parent && name in JOB_FILES) continue
                from.openInput(name).use { input -> to.openOutput("$name.move", false).use { input.copyTo(it) } }
                to.rename("$name.move", name)
                done += size
                moveProgressCoroutine(job, done, total)
            }
        }
        synchronized(DownloadHelper.lock) {
            DownloadHelper.writeJobFile(jobDir, DownloadRequest.copy(job, null, destination, null, 0xff and 64.inv()))
        }
        if (from != null && source.path != target.path) {
            if (source.path == jobDir.parent) {
                // The job's own files stay; only the book's files leave the app's folder.
                for (name in from.entries().keys) if (name !in JOB_FILES) from.remove(name)
            } else {
                source.deleteEntry(job.bookId)
            }
        }
        File(jobDir, "moving.txt").delete()
    }

    private companion object {
        val JOB_FILES = setOf("job.json", "moving.txt", "error.txt")
    }
}
