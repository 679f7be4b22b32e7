package app.valtario.download

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BookDownloadJob
import unnamed.BookJson
import unnamed.DownloadRequest
import unnamed.DocumentStorage
import unnamed.ErrorMessages
import unnamed.LocalStorage
import unnamed.Localizer
import unnamed.StorageBackend

/**
 * Downloads the tracks of one book, described by its job.json, as a foreground
 * worker with a progress notification.
 */
class DownloadWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // With no bookId, the work ends at once as failed.
        val bookId = inputData.getString("bookId") ?: return Result.failure()
        val appContext = applicationContext
        Localizer.forContext(appContext)
        val appRoot = appContext.noBackupFilesDir
        val bookDir = File(File(appRoot, "downloads"), bookId)
        // A directory or a missing job.json counts as no request and ends the work as failed.
        val jobFile = File(bookDir, "job.json").let { if (it.isFile) it else null }
        val request = jobFile?.let { BookJson.parseJob(it.readText(Charsets.UTF_8)) }
            ?: return Result.failure()
        // Total size of all tracks, for the progress bar.
        var grandTotal = 0L
        // With no tracks, grandTotal stays 0, and the notification later shows an indeterminate
        // bar.
        for (track in request.files) grandTotal += track.size
        // The folder the user picked, else the app's own downloads folder.
        val out: StorageBackend = request.location?.let { DocumentStorage(appContext, Uri.parse(it)) }
            ?: LocalStorage(File(appRoot, "downloads"))

        // A blocked local network stops the job only when no track already carries its own error.
        // Otherwise the download goes on.
        if (isLocalNetworkBlocked(request) && !containsItemError(request, bookDir)) {
            val message = localNetworkBlockedMessage()
            // error.txt in the book folder holds the reason. Both early exits write it before
            // returning failure.
            File(bookDir, "error.txt").writeText(message)
            return Result.failure()
        }

        val reachable = withContext(Dispatchers.IO) { out.available() }
        if (!reachable) {
            val message = Localizer.f(
                appContext,
                "The download folder can\u2019t be reached. Put the SD card back, or choose another folder in Settings.",
            )
            File(bookDir, "error.txt").writeText(message)
            return Result.failure()
        }

        try {
            // The first notification shows 0 of grandTotal and is not in the preparing state.
            setForeground(createForegroundInfo(request, 0L, grandTotal, false))
        } catch (e: IllegalStateException) {
            // The download still runs without the foreground notification.
        }

        return withContext(Dispatchers.IO) {
            BookDownloadJob(out, request, this@DownloadWorker, bookDir, grandTotal).invoke(this) as Result
        }
    }

    fun createForegroundInfo(
        request: DownloadRequest,
        doneBytes: Long,
        totalBytes: Long,
        preparing: Boolean,
    ): ForegroundInfo {
        val appContext = applicationContext
        Localizer.ensureChannel(appContext, "downloads", "Downloads", NotificationManager.IMPORTANCE_LOW)
        // Tapping the notification opens the app.
        val openApp = appContext.packageManager
            .getLaunchIntentForPackage(appContext.packageName)
            ?.let {
                PendingIntent.getActivity(
                    appContext,
                    0,
                    it,
                    PendingIntent.FLAG_IMMUTABLE,
                )
            }
        // For example, 250 of 1,000 bytes gives 25. Done bytes above the total are capped at 100,
        // and a zero or negative total gives 0.
        val percent =
            if (totalBytes > 0) (doneBytes * 100 / totalBytes).toInt()
                .coerceIn(0, 100)
            else 0
        // While preparing, or with an unknown total, a moving bar shows instead of a percentage.
        val indeterminate = preparing || totalBytes <= 0
        // The notification id is the hash of the request id, so each update for one book replaces
        // the same notification.
        return ForegroundInfo(
            request.bookId.hashCode(),
            NotificationCompat.Builder(
                appContext,
                "downloads"
            )
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(request.title)
                .setContentText(
                    if (preparing) Localizer.f(appContext, "Preparing\u2026 downloads when ready")
                    else Localizer.f(appContext, "Downloading")
                )
                .setProgress(100, percent, indeterminate)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSilent(true)
                .setContentIntent(openApp)
                // Cancels this work.
                .addAction(
                    NotificationCompat.Action(
                        null,
                        Localizer.f(appContext, "Cancel"),
                        WorkManager.getInstance(appContext).createCancelPendingIntent(id)
                    )
                )
                .build(),
            if (Build.VERSION.SDK_INT >= 29)
                1
            else
                0,
        )
    }

    // True when the request needs the local network and, from API 37 on, the
    // permission for it is not granted.
    fun isLocalNetworkBlocked(request: DownloadRequest): Boolean {
        // Below API 37 the permission counts as granted, so only API 37 and later can block.
        val granted = Build.VERSION.SDK_INT < 37 ||
            applicationContext.checkSelfPermission("android.permission.ACCESS_LOCAL_NETWORK") ==
            PackageManager.PERMISSION_GRANTED
        return request.localNetwork && Build.VERSION.SDK_INT >= 37 && !granted
    }

    fun failureMessage(e: Exception): String =
        ErrorMessages.describe(e, Localizer.forContext(applicationContext))
            ?.let {
                // The described reason fills {reason}. When describe returns null, the generic
                // message is used.
                Localizer.f(applicationContext, "The download kept failing: {reason}", "reason" to it)
            }
            ?: Localizer.f(applicationContext, "The download failed.")

    fun localNetworkBlockedMessage(): String =
        Localizer.f(
            applicationContext,
            "Valtario can\u2019t reach this server on your home network: \u201cnearby devices\u201d is off. Download again to allow it.",
        )

    suspend fun reportProgress(request: DownloadRequest, doneBytes: Long, totalBytes: Long) {
        // Progress data is published before the notification, so a failed notification update
        // never drops it.
        setProgress(workDataOf("bytesDone" to doneBytes))
        try {
            // Each update rebuilds the notification; setOnlyAlertOnce and setSilent keep it from
            // alerting again.
            setForeground(createForegroundInfo(request, doneBytes, totalBytes, false))
        } catch (e: CancellationException) {
            throw e
        } catch (ignored: Throwable) {
            // Updating the notification is best-effort.
        }
    }

    companion object {

        fun containsItemError(request: DownloadRequest, bookDir: File): Boolean {
            // An empty track list has no item error.
            if (request.files.isEmpty()) return false
            // A track that kept failing is recorded in the book's error.txt, which BookDownloadJob writes.
            return File(bookDir, "error.txt").isFile
        }
    }
}
