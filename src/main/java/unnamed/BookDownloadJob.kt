/*
 * Downloads every file of one book into its own folder and then its optional cover, and maps the
 * outcome to a WorkManager result. Files already on disk are skipped and counted toward progress,
 * so a retried run resumes where the last run stopped. Files with remote URLs go through
 * SystemFileSystem with the full request headers, while the rest go through fetchFile and the
 * mirror candidates with webHeaders. A successful run clears error.txt, may queue a move to the
 * new download location and may post a ready notification. Failures either write error.txt and
 * fail, or ask for a retry.
 */
package unnamed

import app.valtario.download.DownloadWorker
import app.valtario.download.MoveWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

class BookDownloadJob(
    private val downloader: StorageBackend,
    private val request: DownloadRequest,
    private val worker: DownloadWorker,
    private val folder: File,
    private val byteLimit: Long,
) : suspend (CoroutineScope) -> Any {

    /**
     * Returns a ListenableWorker.Result typed as Any, so callers must cast it.
     */
    override suspend fun invoke(scope: CoroutineScope): Any {
        try {
            val cacheDir = downloader.openDirectory(request.bookId, true)
                ?: throw DownloadFolderException(
                    Localizer.f(
                        worker.applicationContext,
                        "Could not make the book\u2019s folder in the download folder.",
                    )
                )

            // doneBytes adds up the sizes of finished files, and fileBytes is handed to each
            // progress callback.
            val doneBytes = TimestampRef()
            val fileBytes = TimestampRef()
            // Set only after a file was actually fetched, so a run that found every file already
            // on disk posts no notification.
            val notifyReady = kotlin.jvm.internal.Ref.BooleanRef()
            val iter = request.files.iterator()
            // A share's login (X-Valtario-Netfs) is sent to no web server: the tracks' and the cover's fetches from URLs leave it out.
            val webHeaders = request.headers.filterKeys { !it.equals("X-Valtario-Netfs", ignoreCase = true) }
            var preferMirror = false

            while (iter.hasNext()) {
                val current = iter.next()
                val source = current.source
                // A non-null size means the file is already present. For example, with a 10 MB
                // first file on disk, doneBytes is 10 MB before the second file starts.
                val loaded = cacheDir.fileSize(current.name)
                if (loaded != null) {
                    doneBytes.value += loaded
                    continue
                }

                val progressCb: suspend (Long) -> Unit = { bytes ->
                    downloadProgressCoroutine(fileBytes, worker, request, doneBytes, byteLimit, bytes)
                }

                if (RemoteFileLoader.isRemoteUrl(source)) {
                    SystemFileSystem.getInstance().download(
                        source,
                        cacheDir,
                        current.name,
                        current.size,
                        request.headers,
                        { e -> ErrorMessages.describe(e, Localizer.forContext(worker.applicationContext)) },
                        progressCb,
                    )
                    notifyReady.element = true
                } else {
                    // The candidate order depends on preferMirror, which carries over the result
                    // from the previous file.
                    val candidates = MirrorSources.candidates(current, preferMirror)
                    val used = MirrorSources.tryEach(
                        candidates,
                        { url -> fetchFile(url, cacheDir, current.name, current.size, webHeaders, progressCb); notifyReady.element = true; url },
                    ) as String
                    // Keep preferring the mirror that served the last file
                    preferMirror = current.mirror != null && used == current.mirror
                }

                // Counts the size found on disk rather than current.size, or zero if the file is
                // missing.
                doneBytes.value += cacheDir.fileSize(current.name) ?: 0L
            }

            val cover = request.cover
            val headers = request.headers
            if (cover != null) {
                val source = cover.source
                // Like the tracks, a cover already on disk is not fetched again.
                if (cacheDir.fileSize(cover.name) == null) {
                    // A missing cover must not fail the download
                    runCatching {
                        // The check is the reverse of the track loop. Non-remote covers go through
                        // fetchFile, with the share's login (X-Valtario-Netfs) left out (webHeaders).
                        if (!RemoteFileLoader.isRemoteUrl(source)) {
                            fetchFile(
                                source,
                                cacheDir,
                                cover.name,
                                cover.size,
                                webHeaders,
                                { _: Long -> },
                            )
                        } else {
                            SystemFileSystem.getInstance().download(
                                source,
                                cacheDir,
                                cover.name,
                                cover.size,
                                headers,
                                { e -> ErrorMessages.describe(e, Localizer.forContext(worker.applicationContext)) },
                                { _: Long -> },
                            )
                        }
                    }
                }
            }

            // Clears the message a previous failed run may have left, because this run reached the
            // end without throwing.
            File(folder, "error.txt").delete()
            DownloadHelper.removeCompletedJob(folder, request.revision)

            // The download location changed meanwhile: move the book there
            if (request.location != DownloadHelper.readLocationName(worker.applicationContext)) {
                val context = worker.applicationContext
                // Under the unique name, APPEND_OR_REPLACE queues this move after any pending
                // move, or replaces a chain that failed or was cancelled. The 5-second delay lets
                // this worker finish first.
                val move = OneTimeWorkRequest.Builder(MoveWorker::class.java).setInitialDelay(5L, TimeUnit.SECONDS).build()
                WorkManager.getInstance(context).enqueueUniqueWork("download-move", ExistingWorkPolicy.APPEND_OR_REPLACE, move)
            }

            if (notifyReady.element) {
                DownloadHelper.showWantedNotification(
                    worker.applicationContext,
                    "ready:" + request.bookId,
                    request.title,
                    Localizer.f(worker.applicationContext, "Downloaded and ready to play."),
                    null,
                )
            }

            return ListenableWorker.Result.success()
        } catch (t: CancellationException) {
            throw t
        } catch (t: FatalDownloadException) {
            val message = t.message
                ?: Localizer.f(worker.applicationContext, "The download failed.")
            File(folder, "error.txt").writeText(message)
            return ListenableWorker.Result.failure()
        } catch (t: RuntimeException) {
            if (t is CancellationException) throw t
            // runAttemptCount starts at zero, so the twelfth run writes error.txt and returns
            // we3(). Runs one to eleven return ListenableWorker.Result.retry() instead.
            if (worker.runAttemptCount + 1 >= 12) {
                val diag = worker.failureMessage(t)
                File(folder, "error.txt").writeText(diag)
                return ListenableWorker.Result.failure()
            }
            return ListenableWorker.Result.retry()
        } catch (t: IOException) {
            // When the local network is blocked and the folder has no item error, the run fails at
            // once without using up retries, and error.txt carries the blocked-network message.
            if (worker.isLocalNetworkBlocked(request) && !DownloadWorker.containsItemError(request, folder)) {
                val diag = worker.localNetworkBlockedMessage()
                File(folder, "error.txt").writeText(diag)
                return ListenableWorker.Result.failure()
            }
            // Other I/O failures follow the same twelve-attempt limit as runtime failures.
            if (worker.runAttemptCount + 1 >= 12) {
                val diag = worker.failureMessage(t)
                File(folder, "error.txt").writeText(diag)
                return ListenableWorker.Result.failure()
            }
            return ListenableWorker.Result.retry()
        }
    }
}
