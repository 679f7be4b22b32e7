package unnamed;

import android.view.KeyEvent;

/** Takes key events; returns whether the event was handled. */
public interface KeyEventListener {
    boolean dispatchKeyEvent(KeyEvent event);
}
