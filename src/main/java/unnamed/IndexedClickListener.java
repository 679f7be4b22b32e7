package unnamed;

import android.os.Message;
import android.view.View;

/**
 * The click listener of an alert dialog's buttons (kind 1): sends the clicked button's message, if
 * it has one, then asks the dialog's handler to dismiss the dialog.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final AlertDialogController controller;

    public IndexedClickListener(int kind, AlertDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        AlertDialogController c = controller;
        Message message;
        if (view == c.buttonPositive && c.buttonPositiveMessage != null) {
            message = Message.obtain(c.buttonPositiveMessage);
        } else if (view == c.buttonNegative && c.buttonNegativeMessage != null) {
            message = Message.obtain(c.buttonNegativeMessage);
        } else if (view == c.buttonNeutral && c.buttonNeutralMessage != null) {
            message = Message.obtain(c.buttonNeutralMessage);
        } else {
            message = null;
        }
        if (message != null) {
            message.sendToTarget();
        }
        // Dismissed by a later message, so the button's own message runs first.
        c.handler.obtainMessage(DialogMessageHandler.MSG_DISMISS_DIALOG, c.dialog).sendToTarget();
    }
}
