// Emoji support of an EditText (emoji2's EmojiEditTextHelper): the text field with its watcher.
package unnamed;

import android.widget.EditText;

public class EditTextDelegate {
    public final Object impl;

    public EditTextDelegate(EditText editText) {
        TextChangeWatcher watcher = new TextChangeWatcher(editText);
        editText.addTextChangedListener(watcher);
        impl = new CompositeHolder(editText, watcher);
    }
}
