// DRM session manager side of a preacquired session (media3's DefaultDrmSessionManager): sessions are acquired only while prepared, on the playback looper.
package unnamed;

import android.os.Looper;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SessionManager {
    private final DrmSessionManager delegate;
    /** How many prepare() calls have no matching release() yet. */
    public int prepareCount;
    /** Set by setPlayer; sessions are acquired on it. */
    public Looper playbackLooper;
    /** The preacquired references that hold a session. */
    public final Set<SessionReference> references = new LinkedHashSet<>();

    public SessionManager(DrmSessionManager delegate) {
        this.delegate = delegate;
    }

    /** Acquires a session for format; a placeholder session is acquired only when asked for. */
    public DrmSession acquireSession(Looper looper, DrmSessionEventListener.EventDispatcher eventDispatcher, Format format, boolean placeholder) {
        if (!looper.equals(playbackLooper)) {
            throw new IllegalStateException("Sessions are acquired on the playback looper");
        }
        if (placeholder && format.drmInitData == null) {
            return null;
        }
        return delegate.acquireSession(eventDispatcher, format);
    }
}
