// The player's side that owns the audio session id (TaskRunnable2 case 1): its context, the id's two-thread state and the playback thread.
package unnamed;

import android.content.Context;

public final class PlayerHost {
    public final Context context;
    public final ThreadStateHolder sessionIdState;
    public final PlayerInternal playbackThread;

    public PlayerHost(Context context, ThreadStateHolder sessionIdState, PlayerInternal playbackThread) {
        this.context = context;
        this.sessionIdState = sessionIdState;
        this.playbackThread = playbackThread;
    }
}
