/*
 * Represents a protection session that has already failed, and carries only the
 * DrmSessionException it was built with. Every query reports nothing usable: no crypto config, no
 * supported scheme, a nil UUID and an inactive status. Listener calls are ignored.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.decoder.CryptoConfig;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import java.util.UUID;

public final class FailedState implements ProtectionSession {
    public final DrmSession.DrmSessionException error;

    public FailedState(DrmSession.DrmSessionException error) {
        this.error = error;
    }

    @Override
    public final void addListener(DrmSessionEventListener.EventDispatcher listener) {
    }

    @Override
    public final CryptoConfig getSession() {
        return null;
    }

    @Override
    public final void removeListener(DrmSessionEventListener.EventDispatcher listener) {
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final boolean isSupported(String name) {
        return false;
    }

    @Override
    public final UUID getUuid() {
        return C.UUID_NIL;
    }

    @Override
    public final DrmSession.DrmSessionException getError() {
        return error;
    }

    @Override
    public final int getState() {
        // 1 is the value media3's DrmSession uses for STATE_ERROR.
        return 1;
    }
}
