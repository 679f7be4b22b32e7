// A key listener that deletes whole emoji on a delete key (emoji2's EmojiKeyListener), else defers to the one it wraps.
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

/**
 * Only onKeyDown adds behavior. Every other method passes straight to the wrapped listener, so the
 * input type, key-up handling and meta state stay the wrapped listener's own.
 */
public class WrappedKeyListener implements KeyListener {
    private final KeyListener listener;

    public WrappedKeyListener(KeyListener listener) {
        this.listener = listener;
    }

    @Override
    public int getInputType() {
        return listener.getInputType();
    }

    @Override
    public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        // EmojiCompat sees each key down first. If it removes a whole emoji, the wrapped listener
        // never sees that key. Without a configured EmojiCompat, every key goes straight to the
        // wrapped listener.
        return (EmojiCompat.isConfigured() && EmojiCompat.handleOnKeyDown(text, keyCode, event))
                || listener.onKeyDown(view, text, keyCode, event);
    }

    @Override
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return listener.onKeyUp(view, text, keyCode, event);
    }

    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return listener.onKeyOther(view, text, event);
    }

    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
        listener.clearMetaKeyState(view, content, states);
    }
}
