/*
 * Holds WorkManager's prefixed log tag for WorkForegroundRunnable messages.
 */
package unnamed;

import androidx.work.Logger;

public abstract class WorkForegroundTags {
    public static final String TAG = Logger.tagWithPrefix("WorkForegroundRunnable");
}
