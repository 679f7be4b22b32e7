package unnamed;

import com.facebook.react.common.LifecycleState;

/** A React host's lifecycle state, and the tracker its moves are recorded in. */
public final class LifecycleStateHolder {
    public volatile LifecycleState state = LifecycleState.BEFORE_CREATE;
    public final StateTracker stateTracker;

    public LifecycleStateHolder(StateTracker stateTracker) {
        this.stateTracker = stateTracker;
    }
}
