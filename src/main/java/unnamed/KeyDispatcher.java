package unnamed;

import android.view.KeyEvent;

/** Where KeyEventForwarder sends key events; returns whether the event was handled. */
public interface KeyDispatcher {
    boolean dispatchKeyEvent(KeyEvent event);
}
