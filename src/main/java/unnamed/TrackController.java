package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Staged: media3's analytics queue tracker owner: the queue state, the player, and the load events it forwards. */
public final class TrackController {
    public final CacheRequest cacheRequest;
    public final PlayerHandle player;
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public TrackController(CacheRequest cacheRequest, PlayerHandle player) {
        this.cacheRequest = cacheRequest;
        this.player = player;
    }

    public void onResult(Integer windowIndex, TrackFormat period, ConverterType descriptor) {
        for (Listener listener : listeners) {
            listener.onLoadCompleted(windowIndex, period, descriptor);
        }
    }

    public void onError(Integer windowIndex, TrackFormat period, Exception error) {
        for (Listener listener : listeners) {
            listener.onLoadError(windowIndex, period, error);
        }
    }

    /** Told the loads of the tracked periods. */
    public interface Listener {
        void onLoadCompleted(int windowIndex, TrackFormat period, ConverterType descriptor);

        void onLoadError(int windowIndex, TrackFormat period, Exception error);
    }
}
