// An EditText's input connection that deletes whole emoji (emoji2's EmojiInputConnection).
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

public class WrappedInputConnection extends InputConnectionWrapper {
    private final EditText editText;

    public WrappedInputConnection(EditorInfo info, InputConnection connection, EditText editText) {
        // The wrapped connection receives every call that handle does not take.
        super(connection, false);
        this.editText = editText;
        // EmojiCompat.get() throws until EmojiCompat is configured, so the editor info is only
        // marked for emoji when the check passes.
        if (EmojiCompat.isConfigured()) {
            EmojiCompat.get().updateEditorInfo(info);
        }
    }

    @Override
    public boolean deleteSurroundingText(int before, int after) {
        // When EmojiCompat deletes a whole emoji around the cursor, the wrapped connection is
        // skipped. Otherwise the delete reaches it unchanged.
        return handle(before, after, false) || super.deleteSurroundingText(before, after);
    }

    @Override
    public boolean deleteSurroundingTextInCodePoints(int before, int after) {
        // This is the same as deleteSurroundingText, but with before and after counted in code
        // points, not chars.
        return handle(before, after, true) || super.deleteSurroundingTextInCodePoints(before, after);
    }

    /**
     * This is false when EmojiCompat isn't configured, so every delete then goes to the wrapped
     * connection.
     */
    private boolean handle(int before, int after, boolean inCodePoints) {
        return EmojiCompat.isConfigured()
                && EmojiCompat.handleDeleteSurroundingText(this, editText.getEditableText(), before, after, inCodePoints);
    }
}
