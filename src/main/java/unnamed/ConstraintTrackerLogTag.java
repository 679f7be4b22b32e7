/*
 * Holds a WorkManager log tag built with the library's tag prefix.
 */
package unnamed;

import androidx.work.Logger;

public abstract class ConstraintTrackerLogTag {

    public static final String TAG = Logger.tagWithPrefix("ConstraintTracker");
}
