package unnamed;

import java.util.ArrayList;
import java.util.function.Consumer;

/** Staged: sends a player event to every listener of a controller's timer. */
public final class EventDispatch {
    private EventDispatch() {
    }

    public static void dispatch(PlaybackController.Timer timer, PlayerEvent event) {
        // a copy, so a listener may unregister itself while the event is delivered
        for (Consumer<PlayerEvent> listener : new ArrayList<>(timer.listeners)) {
            listener.accept(event);
        }
    }
}
