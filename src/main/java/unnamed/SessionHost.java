package unnamed;

import android.os.Bundle;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

/** A media session seen from its legacy stub: its state, its attachments, and connects to entries. */
public final class SessionHost {
    public final BiFunction<MediaEntry, Bundle, ListenableFuture> connector;
    public final List<Attachment> attachments = new ArrayList<>();
    public SessionState state;
    public boolean released;

    public SessionHost(BiFunction<MediaEntry, Bundle, ListenableFuture> connector) {
        this.connector = connector;
    }

    /** Creates the state on first use. */
    public void ensureInit() {
        if (state == null) {
            state = new SessionState();
        }
    }

    public ListenableFuture connect(MediaEntry entry, Bundle extras) {
        return connector.apply(entry, extras);
    }

    public void release() {
        released = true;
        attachments.clear();
    }
}
