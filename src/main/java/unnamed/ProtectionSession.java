package unnamed;

import androidx.media3.decoder.CryptoConfig;
import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;

import java.util.UUID;

/** A DRM session: its state and error, its crypto config and scheme, and the listeners it is held for. */
public interface ProtectionSession {
    void addListener(DrmSessionEventListener.EventDispatcher listener);

    CryptoConfig getSession();

    void removeListener(DrmSessionEventListener.EventDispatcher listener);

    boolean isActive();

    boolean isSupported(String name);

    UUID getUuid();

    DrmSession.DrmSessionException getError();

    int getState();
}
