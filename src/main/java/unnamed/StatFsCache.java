/*
 * Caches StatFs objects for the data and external storage directories, filled once by refresh
 * under a lock. refresh uses double-checked locking on the volatile initialized flag. The unlocked
 * check lets later calls return at once, and the locked recheck stops two threads from both
 * filling the cache. restatOrCreate reuses an existing StatFs by restating it, or creates one when
 * none exists yet.
 */
package unnamed;

import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import com.google.common.base.Throwables;

import java.io.File;
import java.util.concurrent.locks.ReentrantLock;

public final class StatFsCache {
    public volatile File dataDirectory;
    public volatile StatFs dataStatFs = null;
    public volatile File externalDirectory;
    public volatile StatFs externalStatFs = null;

    public long lastRefreshMillis;
    public volatile boolean initialized = false;
    public static StatFsCache instance = null;
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * Returns null when the file is null or missing, or when StatFs rejects the path with
     * IllegalArgumentException. Other failures are rethrown, with checked ones wrapped in
     * RuntimeException.
     */
    public static StatFs restatOrCreate(StatFs statFs, File file) {
        if (file != null && file.exists()) {
            try {
                if (statFs == null) {
                    return new StatFs(file.getAbsolutePath());
                }
                statFs.restat(file.getAbsolutePath());
                return statFs;
            } catch (IllegalArgumentException e) {
                return null;
            } catch (Throwable th) {
                Throwables.throwIfUnchecked(th);
                throw new RuntimeException(th);
            }
        }
        return null;
    }

    public final void refresh() {
        // Once the first fill completes, later calls never restat, so the cached StatFs figures
        // keep the values from that moment.
        if (this.initialized) {
            return;
        }
        this.lock.lock();
        try {
            if (!this.initialized) {
                this.dataDirectory = Environment.getDataDirectory();
                this.externalDirectory = Environment.getExternalStorageDirectory();

                this.dataStatFs = restatOrCreate(this.dataStatFs, this.dataDirectory);
                this.externalStatFs = restatOrCreate(this.externalStatFs, this.externalDirectory);

                this.lastRefreshMillis = SystemClock.uptimeMillis();
                // Set last, as a volatile write, so a thread that sees initialized as true also
                // sees the directories, the StatFs fields and the timestamp written before it.
                this.initialized = true;
            }
        } finally {
            this.lock.unlock();
        }
    }
}
