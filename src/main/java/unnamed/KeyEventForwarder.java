/*
 * Adapts a KeyDispatcher to KeyEventListener by passing each key event straight to it and
 * returning its handled result.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventForwarder implements KeyEventListener {
    public final KeyDispatcher delegate;

    public KeyEventForwarder(KeyDispatcher delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        return this.delegate.dispatchKeyEvent(event);
    }
}
