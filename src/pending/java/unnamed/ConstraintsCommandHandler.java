package unnamed;

import android.content.Context;

public final class ConstraintsCommandHandler {
    public final int startId;
    public final ConstraintsTracker constraintsTracker;
    public static final String TAG = WorkLogger.tagWithPrefix("ConstraintsCmdHandler");
    public final SilenceMapParser dispatcher;

    public ConstraintsCommandHandler(Context context, SilenceMapParser dispatcher, int startId, WorkRuntime runtime) {
        this.dispatcher = dispatcher;
        this.startId = startId;
        // The tracker is built from runtime.environment.config, which must already be set here.
        TrackerConfig config = runtime.environment.config;
        this.constraintsTracker = new ConstraintsTracker(config);
    }
}
