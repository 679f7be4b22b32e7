/*
 * Handler callback that acts only on messages whose what is 0 and returns false for all others;
 * for a message with a non-null obj it reports a warning through Notifier and also returns false.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class ResultMessageCallback implements Handler.Callback {
    public final MessageOwner owner;

    public ResultMessageCallback(MessageOwner messageOwner) {
        this.owner = messageOwner;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        MessageOwner messageOwner = this.owner;
        if (message.obj == null) {
            synchronized (messageOwner.lock) {
                throw null;
            }
        } else {
            Notifier.warnUnexpected();
            return false;
        }
    }
}
