// Posts its owner's frame callback once as a TIMERS_EVENTS frame callback (TaskRunnable2 case 5); posted stops repeats.
package unnamed;

import android.view.Choreographer;

public final class FrameTask {
    public final Owner owner;
    public boolean posted;

    public FrameTask(Owner owner) {
        this.owner = owner;
    }

    /** What owns the callback run on the frame. */
    public static final class Owner {
        public final Choreographer.FrameCallback frameCallback;

        public Owner(Choreographer.FrameCallback frameCallback) {
            this.frameCallback = frameCallback;
        }
    }
}
