/*
 * Moves finished downloads between storage locations inside a background worker, and also supplies
 * suspend bodies for running an observed database query and for loading an update asset.
 * moveDownloads works in two passes over the job folders under the no-backup downloads directory.
 * The first pass finishes moves that left a moving.txt marker, and the second moves each remaining
 * job to the location read from the helper. Both passes report problems only through
 * move-error.txt, which is cleared at the start and rewritten when a folder is unreachable or the
 * move loop fails.
 */
package unnamed

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase_Impl
import app.valtario.download.MoveWorker
import expo.modules.updates.db.UpdatesDatabase
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import org.json.JSONObject

// Suspend bodies for an observed database query, an update asset download and the move of downloads.
class MoveDownloadsContinuation {

    // Runs the query on the transaction or query dispatcher and emits every result to the collector.
    suspend fun queryDispatcherFor(database: WorkDatabase_Impl, scope: CoroutineScope, collector: FlowCollector<Any?>, sql: Array<String>, helper: Callable<Any?>) {
        // A conflated channel keeps at most one pending signal, so several sends before a receive
        // collapse into one; the send below leaves a signal waiting before the loop is launched.
        val results = Channel<Unit>(Channel.CONFLATED)
        val channel = InvalidationChannelObserver(sql, results)
        results.trySend(Unit)
        // Inside a transaction the caller's transaction dispatcher is reused instead of the shared
        // query dispatcher.
        val element = scope.coroutineContext[TransactionDispatcherElement.Key]
        val dispatcher: CoroutineDispatcher = if (element != null) {
            element.dispatcher
        } else {
            // The query dispatcher is created once and cached on the database.
            val fields = database.backingFieldMap
            // The map is read and filled without a lock, so the null check and put are not atomic.
            var queryDispatcher = fields["QueryDispatcher"]
            if (queryDispatcher == null) {
                queryDispatcher = database.queryExecutor.asCoroutineDispatcher()
                fields.put("QueryDispatcher", queryDispatcher)
            }
            queryDispatcher as CoroutineDispatcher
        }
        // emitAll forwards every element sent on this rendezvous channel and returns only once it
        // is closed.
        val state = Channel<Any?>()
        // Launching in the caller's scope ties the loop's lifetime to that scope.
        scope.launch(dispatcher, block = QueryObserverLoop(database, channel, results, helper, state, null))
        collector.emitAll(state)
    }

    /**
     * Pairs the descriptor with the file the loader returns, so callers keep both together.
     */
    suspend fun bundleAndFile(loader: AssetFileLoader, bundle: AssetDescriptor, database: UpdatesDatabase, updateEntity: UpdateRecord, extra: JSONObject): Pair<AssetDescriptor, File> {
        val file = loader.loadFile(bundle, database, updateEntity, extra)
        return Pair(bundle, file)
    }

    // Finishes interrupted moves first, then moves every idle download whose folder is not the current location.
    suspend fun moveDownloads(context: Context, worker: MoveWorker, connection: CoroutineScope): ListenableWorker.Result {
        val dataDir = context.getNoBackupFilesDir()
        // Any message from an earlier run is cleared before new problems are recorded.
        File(File(dataDir, "downloads"), "move-error.txt").delete()
        // A missing or unreadable directory gives null from listFiles, which becomes an empty
        // list.
        val content = File(dataDir, "downloads").listFiles(JobFileFilter(1)) ?: arrayOf<File>()
        val entries = content.toList()
        var i = 0
        while (i < entries.size) {
            val file = entries[i]
            synchronized(DownloadHelper.lock) {
                val movingFile = File(file, "moving.txt")
                val target: File? = if (movingFile.isFile()) movingFile else null
                // A moving.txt marker means an earlier move of this folder did not finish; without
                // it the folder is skipped in this pass.
                val text = if (target != null) target.readText().trim() else null
                if (text != null) {
                    // An empty marker, for example one holding only whitespace, gives a null
                    // destination.
                    val destination = if (text.length == 0) null else text
                    val job = DownloadHelper.readJobFile(file)
                    val currentLocation = job?.location
                    val source = DownloadHelper.createFileSource(context, destination)
                    try {
                        // When the source cannot be reached, the marker stays so the next run
                        // tries again.
                        if (source.available()) {
                            val name = file.getName()
                            val dir = source.openDirectory(name, false)
                            if (dir != null) {
                                val keys = dir.entries().keys
                                val staleKeys = ArrayList<String>()
                                val iter = keys.iterator()
                                while (iter.hasNext()) {
                                    val key = iter.next()
                                    if (key.endsWith(".move")) {
                                        staleKeys.add(key)
                                    }
                                }
                                // Keys are gathered first and removed afterwards, so dir is not
                                // changed while its key set is walked.
                                for (k in staleKeys.iterator()) dir.remove(k)
                                // The entry is deleted only when nothing is left and the
                                // destination differs from the job's recorded location.
                                if (dir.entries().isEmpty() && destination != null && destination != currentLocation) {
                                    source.deleteEntry(file.getName())
                                }
                            }
                            // This runs only when cleanup did not throw; on a throw the error is
                            // ignored and the marker is kept.
                            File(file, "moving.txt").delete()
                        }
                    } catch (_: Throwable) {
                    }
                }
            }
            i++
        }
        val content2 = File(dataDir, "downloads").listFiles(JobFileFilter(1)) ?: arrayOf<File>()
        val entries2 = content2.toList()
        var count = 0
        try {
            val iter2 = entries2.iterator()
            while (iter2.hasNext()) {
                val file = iter2.next()
                // Cancellation between jobs throws here and is rethrown below, not written as a
                // move error.
                connection.coroutineContext.ensureActive()
                val job = DownloadHelper.readJobFile(file)
                // Folders whose job file cannot be read are skipped.
                val job2 = job ?: continue
                val location = DownloadHelper.readLocationName(context)
                val folder = FolderNames.KNOWN_FILES
                val currentLocation = job2.location
                val jobStatus = DownloadHelper.getDownloadStatus(context, job2.bookId)
                // Jobs already at the current location, or with work running, enqueued or blocked,
                // are left alone.
                if (currentLocation == location || jobStatus == WorkInfo.State.RUNNING || jobStatus == WorkInfo.State.ENQUEUED || jobStatus == WorkInfo.State.BLOCKED) continue
                val source = DownloadHelper.createFileSource(context, job2.location)
                val target = DownloadHelper.createFileSource(context, location)
                if (!source.available() || !target.available()) {
                    val error = Localizer.f(context, "Some downloads stay where they are until their folder can be reached again.")
                    val errorFile = File(File(context.getNoBackupFilesDir(), "downloads"), "move-error.txt")
                    // Each unreachable job overwrites the same message; a null localized text
                    // removes the file instead.
                    if (error == null) errorFile.delete() else errorFile.writeText(error)
                } else {
                    worker.moveJob(job2, source, target)
                    count += 1
                    try {
                        // With 3 remaining and count 2 after this move, the total is 5.
                        val total = ActivityUtils.remainingCount(context) + count
                        worker.setForeground(worker.createForegroundInfo(count, total))
                    } catch (_: Throwable) {
                    }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception ends the loop, so later jobs are not moved; the method still
            // returns success below.
            moveDownloadsFailed(e, context)
        }
        return ListenableWorker.Result.success()
    }

    // Writes the reason the move stopped to move-error.txt, or removes the file when there is no message.
    private fun moveDownloadsFailed(exception: Exception, context: Context) {
        // The result of forContext is passed to describe along with the exception.
        val locationName = Localizer.forContext(context)
        val reason = ErrorMessages.describe(exception, locationName)
        val msg = if (reason != null) {
            Localizer.f(context, "Moving downloads stopped: {reason}", Pair("reason", reason))
        } else null
        var msgNetwork: String? = msg
        if (msgNetwork == null) {
            // A generic message is used when describe gives no reason.
            msgNetwork = Localizer.f(context, "Moving downloads stopped.")
        }
        val file = File(File(context.getNoBackupFilesDir(), "downloads"), "move-error.txt")
        // The file is removed only when both localized messages are null.
        if (msgNetwork == null) {
            file.delete()
        } else {
            file.writeText(msgNetwork)
        }
    }
}
