// A state kept on a background thread and mirrored on the foreground one (media3's BackgroundThreadStateHandler): the background applies each update (SwitchedRunnable's case 9) and posts the new state to the foreground, whose listener hears old and new.
package unnamed;

import androidx.media3.common.util.HandlerWrapper;

import java.util.function.BiConsumer;

public final class StateHolder {
    /** The background thread's state. */
    public Object state;
    /** The foreground thread's copy, as the listener last heard it. */
    public Object foregroundState;
    /** The foreground thread's handler. */
    public final HandlerWrapper handler;
    private final BiConsumer<Object, Object> onStateChanged;

    public StateHolder(Object initialState, HandlerWrapper handler, BiConsumer<Object, Object> onStateChanged) {
        this.state = initialState;
        this.foregroundState = initialState;
        this.handler = handler;
        this.onStateChanged = onStateChanged;
    }

    /** On the foreground thread: the new state replaces the copy, and the listener hears of a change. */
    public void deliver(Object newState) {
        Object old = foregroundState;
        foregroundState = newState;
        if (!old.equals(newState)) {
            onStateChanged.accept(old, newState);
        }
    }
}
