package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** Tracks the view transitions still running; when the last one ends, its completion runs. */
public final class TransitionTracker {
    public final Set<TransitionOperation> running = new LinkedHashSet<>();
    public final Runnable onAllEnded;

    public TransitionTracker(Runnable onAllEnded) {
        this.onAllEnded = onAllEnded;
    }

    public void start(TransitionOperation transition) {
        running.add(transition);
    }

    public void end(TransitionOperation transition) {
        if (running.remove(transition) && running.isEmpty()) {
            onAllEnded.run();
        }
    }
}
