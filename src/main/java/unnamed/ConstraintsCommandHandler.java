/*
 * Holds what one constraints command needs: the service start id, a clock, and a
 * WorkConstraintsTracker. The tracker is created once, in the constructor, from the WorkManager
 * runtime's trackers. All three fields are final, so they are fixed from that point on.
 */
package unnamed;

import android.content.Context;

import androidx.work.Clock;
import androidx.work.Logger;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.constraints.trackers.Trackers;

public final class ConstraintsCommandHandler {
    public final int startId;
    public final WorkConstraintsTracker constraintsTracker;
    public static final String TAG = Logger.tagWithPrefix("ConstraintsCmdHandler");
    public final Clock dispatcher;

    public ConstraintsCommandHandler(Context context, Clock dispatcher, int startId, WorkManagerImpl runtime) {
        this.dispatcher = dispatcher;
        this.startId = startId;
        // The tracker is built from the runtime's constraint trackers.
        Trackers config = runtime.getTrackers();
        this.constraintsTracker = new WorkConstraintsTracker(config);
    }
}
