package unnamed;

import android.os.Looper;

import androidx.media3.common.util.HandlerWrapper;

/**
 * The player's internal side as a {@link PlayerMessage} sends to it: whether it was released, the
 * looper of its playback thread, and the handler of that thread that takes the messages.
 */
public final class PlayerInternal {
    public volatile boolean released;
    public final Looper playbackLooper;
    public final HandlerWrapper handler;

    public PlayerInternal(Looper playbackLooper, HandlerWrapper handler) {
        this.playbackLooper = playbackLooper;
        this.handler = handler;
    }
}
