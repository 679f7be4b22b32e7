package unnamed;

import android.view.KeyEvent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** Staged: the focus navigator's controller (focus, key dispatch, release), run on its queue. */
public final class PlaybackController {
    public final Executor queue;
    public final Timer timer = new Timer();
    public final Navigator navigator = new Navigator();
    public final Renderer renderer = new Renderer();
    public SessionHandle session;
    public Node currentNode;
    public Node focused;
    public int busyCount;
    public KeyListener keyListener;

    public PlaybackController(Executor queue) {
        this.queue = queue;
    }

    public void requestFocus(Node node, String reason) {
        focused = node;
        navigator.focused = node.key;
    }

    public boolean isFocused(Node node) {
        return node == focused;
    }

    /** Hands the key event to the focused node's listener; false when nothing is focused. */
    public boolean dispatchKey(KeyEvent event, boolean repeated, boolean fromNavigation) {
        if (focused == null || keyListener == null) {
            return false;
        }
        return keyListener.onKey(focused, event, repeated, fromNavigation);
    }

    public boolean isBusy() {
        return busyCount > 0;
    }

    public void release() {
        focused = null;
        navigator.release();
        renderer.flush();
    }

    /** Receives the key events of the focused node. */
    public interface KeyListener {
        boolean onKey(Node node, KeyEvent event, boolean repeated, boolean fromNavigation);
    }

    /** The sessions attached to the controller and the listeners of its events. */
    public static final class Timer {
        public final List<SessionHandle> sessions = new ArrayList<>();
        public final List<Consumer<PlayerEvent>> listeners = new ArrayList<>();

        public void detach(SessionHandle session) {
            sessions.remove(session);
        }
    }

    /** The frames waiting to be drawn; flush drops them. */
    public static final class Renderer {
        public final ArrayDeque<Runnable> pending = new ArrayDeque<>();

        public void flush() {
            pending.clear();
        }
    }
}
