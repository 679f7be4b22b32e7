/*
 * Lists the lifecycle events and maps each event to the androidx Lifecycle.State it leads to.
 * ON_STOP leads back to CREATED and ON_PAUSE to STARTED.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public enum LifecycleEvent {

    ON_CREATE,

    ON_START,

    ON_RESUME,

    ON_PAUSE,

    ON_STOP,

    ON_DESTROY,

    /**
     * ON_ANY matches no case in getTargetState, so calling it on ON_ANY throws.
     */
    ON_ANY;

    /**
     * Returns the state reached after this event.
     *
     * @throws IllegalArgumentException for {@link #ON_ANY}
     */
    public final Lifecycle.State getTargetState() {
        switch (this) {
            case ON_CREATE:
            case ON_STOP:
                return Lifecycle.State.CREATED;
            case ON_START:
            case ON_PAUSE:
                return Lifecycle.State.STARTED;
            case ON_RESUME:
                return Lifecycle.State.RESUMED;
            case ON_DESTROY:
                return Lifecycle.State.DESTROYED;
        }
        throw new IllegalArgumentException(this + " has no target state");
    }

    public static final LifecycleEventCompanion Companion = new LifecycleEventCompanion();
}
