package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Attaches to a session and posts the follow-ups of an attach on the main thread. */
public final class SessionAttacher {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private SessionAttacher() {
    }

    public static void attach(SessionHost session, Attachment attachment) {
        if (session.released) {
            throw new IllegalStateException("session released");
        }
        session.attachments.add(attachment);
    }
}
