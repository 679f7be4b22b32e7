// An action run later on a target (an animation's end): kind 9 takes the loading overlay's faded view away (TaskCoroutine kind 8).
package unnamed;

import com.facebook.react.bridge.ReactMarker;

public final class DeferredAction implements Runnable {
    private final Object target;
    private final int kind;
    private final Object arg;

    public DeferredAction(Object target, int kind, Object arg) {
        this.target = target;
        this.kind = kind;
        this.arg = arg;
    }

    /** Runs the action now (TaskRunnable2 case 6). */
    public void execute() {
        run();
    }

    @Override
    public void run() {
        switch (kind) {
            case 9: {
                OverlayController controller = (OverlayController) target;
                OverlayView.detach((OverlayView) arg);
                controller.viewRef = null;
                ReactMarker.removeListener(controller.markerListener);
                break;
            }
        }
    }
}
