// Puts emoji spans into an EditText's new text while enabled (emoji2's EmojiTextWatcher); waits for EmojiCompat to load.
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

public class TextChangeWatcher implements TextWatcher {
    public final EditText editText;
    public boolean enabled = true;
    public EmojiCompat.InitCallback initCallback;

    public TextChangeWatcher(EditText editText) {
        this.editText = editText;
    }

    /** Processes the whole text of a focused field once EmojiCompat has loaded, keeping the selection. */
    public static void updateText(EditText editText, int loadState) {
        // Nothing changes unless loading succeeded and the field is still attached to a window.
        if (loadState == EmojiCompat.LOAD_STATE_SUCCEEDED && editText != null && editText.isAttachedToWindow()) {
            Editable text = editText.getEditableText();
            // Processing may replace spans, so the selection is read first and put back after; a
            // side of -1 is dropped, so start 3 and end -1 leave the cursor at 3.
            int start = Selection.getSelectionStart(text);
            int end = Selection.getSelectionEnd(text);
            EmojiCompat.get().process(text);
            if (start >= 0 && end >= 0) {
                Selection.setSelection(text, start, end);
            } else if (start >= 0) {
                Selection.setSelection(text, start);
            } else if (end >= 0) {
                Selection.setSelection(text, end);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // before > count means text was removed and nothing new needs spans; text that is not
        // Spannable cannot hold them.
        if (editText.isInEditMode() || !enabled || !EmojiCompat.isConfigured() || before > count || !(text instanceof Spannable)) {
            return;
        }
        EmojiCompat compat = EmojiCompat.get();
        int state = compat.getLoadState();
        if (state == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            // Only the inserted range is processed: two characters typed at 5 cover 5 to 7.
            compat.process(text, start, start + count);
        } else if (state == EmojiCompat.LOAD_STATE_LOADING || state == EmojiCompat.LOAD_STATE_DEFAULT) {
            // One callback per watcher is made and reused; it reprocesses the whole text, since
            // ranges typed while loading were left plain.
            if (initCallback == null) {
                initCallback = new EmojiCompat.InitCallback() {
                    @Override
                    public void onInitialized() {
                        updateText(editText, EmojiCompat.LOAD_STATE_SUCCEEDED);
                    }
                };
            }
            // Registered again on each change made while EmojiCompat is still loading.
            compat.registerInitCallback(initCallback);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
