/*
 * Wraps a CastReceiver so the last loaded CastMedia and the last volume set can be read from this
 * object. Both fields are volatile, so a thread reading them sees the latest write. Speed, seek,
 * play and pause changes are forwarded without being recorded.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;

/**
 * Forwards every call to delegate. Only load and setVolume also record state here.
 */
public final class DelegatingPlayer implements CastReceiver {
    public volatile CastMedia currentSource;
    public final CastReceiver delegate;
    public volatile float volume;

    /**
     * The starting source and volume are only stored; the backend is not told about them.
     */
    public DelegatingPlayer(CastReceiver backend, CastMedia item, float f) {
        backend.getClass();
        this.delegate = backend;
        this.currentSource = item;
        this.volume = f;
    }

    @Override
    public final void seek(long j) throws IOException, JSONException {
        this.delegate.seek(j);
    }

    @Override
    public final void load(CastMedia item, long j, boolean z, float f) {
        item.getClass();
        // The delegate runs first, so if it throws, currentSource and volume keep their old
        // values.
        this.delegate.load(item, j, z, f);
        this.currentSource = item;
        this.volume = f;
    }

    @Override
    public final boolean supportsSpeed(float f) {
        return this.delegate.supportsSpeed(f);
    }

    @Override
    public final void close() {
        this.delegate.close();
    }

    @Override
    public final void play() throws IOException {
        this.delegate.play();
    }

    @Override
    public final CastStatus status() {
        return this.delegate.status();
    }

    @Override
    public final void setVolume(float f) {
        this.delegate.setVolume(f);
        this.volume = f;
    }

    @Override
    public final void setSpeed(float f) {
        this.delegate.setSpeed(f);
    }

    @Override
    public final void pause() throws IOException {
        this.delegate.pause();
    }

}
