/*
 * Keeps a TextInputLayout in step with edits to its EditText. After each change it passes the text
 * to the layout's methods under the layout's flags, then compares the line count with the last one
 * seen and restores the layout's minimum height when lines are removed. Only afterTextChanged
 * acts; the other two callbacks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class InputLinesWatcher implements TextWatcher {
  public final TextInputLayout layout;
  public final EditText editText;
  public int lastLineCount;

  public InputLinesWatcher(TextInputLayout layout, EditText editText) {
    this.layout = layout;
    this.editText = editText;

    // Seeded from the current text so the first edit compares against the real line count, not
    // zero.
    lastLineCount = editText.getLineCount();
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count) {}

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

  @Override
  public void afterTextChanged(Editable text) {
    layout.w(!layout.x3, false);
    if (layout.k2) {
      layout.p(text);
    }
    if (layout.s2) {
      layout.x(text);
    }
    int currentLineCount = editText.getLineCount();
    // Growth only records the new count; a drop also resets the minimum height when it differs, so
    // going from 3 lines to 2 resets it while 2 to 3 just stores 3.
    if (currentLineCount != lastLineCount) {
      if (currentLineCount < lastLineCount && editText.getMinimumHeight() != layout.q3) {
        editText.setMinimumHeight(layout.q3);
      }
      lastLineCount = currentLineCount;
    }
  }
}
