// A listener of the cast controller: kind 0 the ValtarioCast module, 1 PlaybackService, 2 a CastPlayer.
package unnamed;

import java.util.List;

public final class EventSink2 {
    public final int kind;
    public final Object target;

    public EventSink2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** A receiver's new status. The player takes it on its own looper. */
    public final void onStatus(CastStatus status) {
        switch (kind) {
            case 0:
                ((CastModule) target).onStatus(status);
                return;
            case 2: {
                CastPlayer player = (CastPlayer) target;
                player.handler.post(new BackgroundTask(29, player, this, status));
                return;
            }
            default:
                return;
        }
    }

    /** On the player's looper: the player takes the status (null: the live media changed) and rebuilds its state. */
    public final void dispatch(CastStatus status) {
        ((CastPlayer) target).onStatus(status);
    }

    /** A receiver failed. */
    public final void onError(Exception error) {
        if (kind == 0) {
            ((CastModule) target).onError(error);
        }
    }

    /** The session's devices changed. */
    public final void onDevices(List<CastDevice> devices) {
        if (kind == 0) {
            ((CastModule) target).onDeviceListUpdate(devices);
        }
    }

    /** The live media changed (a new group leader took it over): the player rebuilds its state. */
    public final void onMediaChanged() {
        if (kind == 2) {
            CastPlayer player = (CastPlayer) target;
            player.handler.post(new BackgroundTask(29, player, this, null));
        }
    }
}
