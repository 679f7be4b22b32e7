package unnamed

import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.io.File

// Counts of the downloads' move.
object ActivityUtils {
    /** The download jobs that don't yet live in the current download location. */
    fun remainingCount(context: Context): Int {
        val location = DownloadHelper.readLocationName(context)
        val jobs = File(context.noBackupFilesDir, "downloads").listFiles(JobFileFilter(1)) ?: return 0
        return jobs.count { dir -> DownloadHelper.readJobFile(dir)?.let { it.location != location } ?: false }
    }

    /** Whether the move of the downloads (MoveWorker's unique work "download-move") is running now. */
    fun isMoving(context: Context): Boolean =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("download-move").get().any { it.state == WorkInfo.State.RUNNING }
}
