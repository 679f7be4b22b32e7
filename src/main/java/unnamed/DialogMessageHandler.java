package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs an alert dialog's button clicks as messages: what -1, -2 or -3 calls the button's listener
 * (obj) with the dialog and the button; what 1 dismisses the dialog in obj. The dialog is held
 * weakly.
 */
public final class DialogMessageHandler extends Handler {
    public static final int MSG_DISMISS_DIALOG = 1;
    public WeakReference<DialogInterface> dialogReference;

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DialogInterface.BUTTON_NEUTRAL:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_POSITIVE:
                ((DialogInterface.OnClickListener) message.obj).onClick(dialogReference.get(), message.what);
                break;
            case MSG_DISMISS_DIALOG:
                ((DialogInterface) message.obj).dismiss();
                break;
            default:
                break;
        }
    }
}
