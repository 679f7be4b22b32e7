package unnamed;

import java.io.IOException;

import org.json.JSONException;

/**
 * Forwards every call to delegate. Only prepareSource and setVolume also record state here.
 */
public final class DelegatingPlayer implements PlayerBackend {
    /**
     * volatile so other threads read the latest source and volume without locking.
     */
    public volatile PlaybackItem currentSource;
    public final PlayerBackend delegate;
    public volatile float volume;

    public DelegatingPlayer(PlayerBackend backend, PlaybackItem item, float f) {
        backend.getClass();
        this.delegate = backend;
        this.currentSource = item;
        this.volume = f;
    }

    @Override
    public final void seekTo(long j) throws IOException, JSONException {
        this.delegate.seekTo(j);
    }

    @Override
    public final void prepareSource(PlaybackItem item, long j, boolean z, float f) {
        item.getClass();
        this.delegate.prepareSource(item, j, z, f);
        // Recorded only after the delegate returns. If it throws, the old source and volume stay.
        this.currentSource = item;
        this.volume = f;
    }

    @Override
    public final boolean setPlaybackRate(float f) {
        return this.delegate.setPlaybackRate(f);
    }

    @Override
    public final void close() {
        this.delegate.close();
    }

    @Override
    public final void start() throws IOException {
        this.delegate.start();
    }

    @Override
    public final PlayerState getState() {
        return this.delegate.getState();
    }

    @Override
    public final void setVolume(float f) {
        this.delegate.setVolume(f);
        this.volume = f;
    }

    @Override
    public final void setSpeed(float f) {
        // Speed is not recorded locally.
        this.delegate.setSpeed(f);
    }

    @Override
    public final void release() throws IOException {
        this.delegate.release();
    }

}
