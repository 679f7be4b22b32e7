package unnamed;

import android.os.SystemClock;

import androidx.work.Data;

import app.valtario.library.SilenceWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * The checkpoint of a silence job while it reads a file: given the position that a rerun reads
 * from, it saves the progress (with the silences found so far) when the worker is stopped, and
 * every few seconds when overwrite is on, publishes the job's fraction, and answers whether
 * reading goes on. A folder that another job now owns cancels the reading.
 */
public final class ChunkProgressListener implements Function1<Long, Boolean> {
    /** Saves, other than the one at a stop, are at least this far apart. */
    private static final long SAVE_EVERY_MS = 2000;

    private final Ref.ObjectRef progressRef;
    private final List pending;
    private final Ref.BooleanRef cancelled;
    private final File directory;
    private final String key;
    private final Ref.LongRef lastUpdate;
    private final Ref.BooleanRef stopped;
    private final SilenceWorker worker;
    private final boolean overwrite;
    private final String fileName;
    private final FileMeta state;

    public ChunkProgressListener(Ref.ObjectRef progressRef, List pending, Ref.BooleanRef cancelled, File directory, String key,
            Ref.LongRef lastUpdate, Ref.BooleanRef stopped, SilenceWorker worker, boolean overwrite, String fileName, FileMeta state) {
        this.progressRef = progressRef;
        this.pending = pending;
        this.cancelled = cancelled;
        this.directory = directory;
        this.key = key;
        this.lastUpdate = lastUpdate;
        this.stopped = stopped;
        this.worker = worker;
        this.overwrite = overwrite;
        this.fileName = fileName;
        this.state = state;
    }

    @Override
    public Boolean invoke(Long position) {
        boolean stop = worker.isStopped();
        long now = SystemClock.elapsedRealtime();
        if (!stop && (!overwrite || now - lastUpdate.element < SAVE_EVERY_MS)) return true;
        lastUpdate.element = now;
        CopyProgress progress = (CopyProgress) progressRef.element;
        CopyProgress saved = new CopyProgress(progress.chunks, progress.offsets, position, new ArrayList<long[]>(pending));
        synchronized (SilenceFiles.LOCK) {
            FileMeta meta = SilenceFiles.readMeta(directory);
            if (meta == null || !Intrinsics.areEqual(meta.key, key)) {
                cancelled.element = true;
                return false;
            }
            SilenceFiles.writeProgress(directory, saved);
        }
        worker.setProgressAsync(new Data.Builder().putString("name", fileName).putDouble("fraction", state.fraction(saved)).build());
        stopped.element = stop;
        return !stop;
    }
}
