/*
 * Coroutine body of a background job that reads an audio source chunk by chunk through
 * SilenceDetector and saves progress after each chunk, so a later run starts from what is already
 * stored. It loads saved progress from the directory, then loops: while fewer chunks are stored
 * than the FileMeta names, it reads the next one, appends its items and offset, and writes the new
 * progress. Once every chunk is read, it writes the final result and reports success. Each write
 * happens under SilenceFiles.LOCK and only while the stored metadata key still equals the expected
 * key. Coroutine cancellation propagates. Any other exception puts its message in error.txt and
 * fails the job.
 */
package unnamed;

import android.os.SystemClock;

import androidx.work.ListenableWorker;

import app.valtario.library.SilenceWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;
import kotlinx.coroutines.CoroutineScope;

public final class AudioChunkCopier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final File $directory;
    public final String $expectedKey;
    public final String $fileName;
    public final boolean $overwrite;
    public final FileMeta $state;
    public final SilenceWorker $worker;

    public AudioChunkCopier(File file, SilenceWorker worker, FileMeta state, String name, String key, boolean overwrite, Continuation completion) {
        super(2, completion);
        this.$directory = file;
        this.$worker = worker;
        this.$state = state;
        this.$fileName = name;
        this.$expectedKey = key;
        this.$overwrite = overwrite;
    }

    /**
     * Builds a fresh copy with the same captured values, bound to the new continuation, so each
     * launch runs on its own instance.
     */
    @Override
    public final Continuation create(Object obj, Continuation completion) {
        String key = this.$expectedKey;
        boolean overwrite = this.$overwrite;
        return new AudioChunkCopier(this.$directory, this.$worker, this.$state, this.$fileName, key, overwrite, completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Creates the instance and runs it at once with Unit as the resume value.
        return ((AudioChunkCopier) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows at once if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        Throwable error;
        failed: {
            Ref.ObjectRef progressRef;
            Ref.BooleanRef cancelled;
            Ref.BooleanRef stopped;
            Ref.LongRef lastUpdate;
            SilenceDetector appContext;
            try {
                progressRef = new Ref.ObjectRef();
                // Starts from whatever progress is already saved in the directory, so a retried
                // run continues instead of starting over.
                progressRef.element = SilenceFiles.read(this.$directory);
                // These are Ref holders so that ChunkProgressListener can set the flags and
                // timestamps from inside its callbacks and this loop can read them afterwards.
                cancelled = new Ref.BooleanRef();
                stopped = new Ref.BooleanRef();
                lastUpdate = new Ref.LongRef();
                // Uses the monotonic elapsed clock, so changes to the wall clock do not affect the
                // interval.
                lastUpdate.element = SystemClock.elapsedRealtime();
                appContext = new SilenceDetector(Objects.requireNonNull(this.$worker.getApplicationContext()));
            } catch (CancellationException e) {
                throw e;
            } catch (Exception e) {
                error = e;
                break failed;
            }
            // One chunk per pass until every chunk named in the metadata has been read
            while (true) {
                int copied;
                int total;
                try {
                    // The number of stored chunks is also the index of the next chunk name. For
                    // example, with 3 names and 1 stored chunk, the next pass reads
                    // chunkNames.get(1).
                    copied = ((CopyProgress) progressRef.element).chunks.size();
                    total = this.$state.chunkNames.size();
                } catch (CancellationException e) {
                    throw e;
                } catch (Exception e) {
                    error = e;
                    break;
                }
                Object current = progressRef.element;
                try {
                    if (copied < total) {
                        CopyProgress progress = (CopyProgress) current;
                        List pending = progress.pending;
                        long position = progress.position;
                        String chunkName = (String) this.$state.chunkNames.get(progress.chunks.size());
                        FileMeta state = this.$state;
                        double rate = state.rate;
                        long chunkSize = state.chunkSize;
                        SilenceWorker worker = this.$worker;
                        // Lets the detector check whether the worker has been stopped while it
                        // reads.
                        Function0<Boolean> workerCallback = worker::isStopped;
                        File directory = this.$directory;
                        String key = this.$expectedKey;
                        boolean overwrite = this.$overwrite;
                        String fileName = this.$fileName;
                        // Reading resumes from the saved position and pending items, and the
                        // listener receives the shared refs so it can report cancel or stop back
                        // here.
                        ChunkResult chunk = appContext.readChunk(chunkName, rate, chunkSize, position, pending, workerCallback,
                                new ChunkProgressListener(progressRef, pending, cancelled, directory, key, lastUpdate, stopped, worker, overwrite, fileName, state));
                        // A null chunk means reading did not finish. Cancellation is checked first
                        // and gives failure. A stop gives the worker's own stopped result.
                        // Anything else asks for a retry.
                        if (chunk == null) {
                            if (cancelled.element) {
                                return ListenableWorker.Result.failure();
                            }
                            if (stopped.element) {
                                return this.$worker.stoppedResult(this.$fileName, this.$expectedKey);
                            }
                            return ListenableWorker.Result.retry();
                        }
                        // Builds new lists instead of changing the old progress, then swaps the
                        // Ref to the new CopyProgress.
                        ArrayList chunks = ListUtils.concatenate(((CopyProgress) progressRef.element).chunks, ListUtils.toList(chunk.items));
                        List offsets = ((CopyProgress) progressRef.element).offsets;
                        ArrayList newOffsets = ListUtils.concatenate(offsets, chunk.offset);
                        CopyProgress updated = new CopyProgress(chunks, newOffsets, 12);
                        progressRef.element = updated;
                        // Progress is only saved while the metadata still belongs to this job
                        synchronized (SilenceFiles.LOCK) {
                            FileMeta meta = SilenceFiles.readMeta(directory);
                            // Continues to the next chunk only if the metadata is still present
                            // and carries this job's key.
                            if (meta != null && Intrinsics.areEqual(meta.key, key)) {
                                SilenceFiles.writeProgress(directory, updated);
                                continue;
                            }
                        }
                        // The metadata is gone or now carries another key, so the job fails
                        // without writing progress.
                        return ListenableWorker.Result.failure();
                    }
                    // Reached once the stored chunk count is at least the number of names, for
                    // example 3 of 3.
                    CopyProgress progress = (CopyProgress) current;
                    File directory = this.$directory;
                    String key = this.$expectedKey;
                    FileMeta state = this.$state;
                    synchronized (SilenceFiles.LOCK) {
                        FileMeta meta = SilenceFiles.readMeta(directory);
                        if (meta != null && Intrinsics.areEqual(meta.key, key)) {
                            SilenceFiles.writeResult(directory, state, progress);
                        }
                    }
                    // Reports success even when the key check fails and no result is written.
                    return ListenableWorker.Result.success();
                } catch (CancellationException e) {
                    throw e;
                } catch (Exception e) {
                    error = e;
                    break;
                }
            }
        }
        // Reached from any non-cancellation exception thrown in setup or in the loop.
        File directory = this.$directory;
        String key = this.$expectedKey;
        synchronized (SilenceFiles.LOCK) {
            FileMeta meta = SilenceFiles.readMeta(directory);
            if (meta != null && Intrinsics.areEqual(meta.key, key)) {
                String message = error.getMessage();
                // Uses a fixed message when the exception carries none.
                String text = message == null ? "The audio could not be read." : message;
                // Overwrites any earlier error.txt, writing the text as UTF-8.
                FilesKt.writeText(new File(directory, "error.txt"), text, Charsets.UTF_8);
            }
        }
        return ListenableWorker.Result.failure();
    }
}
