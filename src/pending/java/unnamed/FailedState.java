package unnamed;

import java.util.UUID;

/**
 * Terminal session state that holds only its error. Listeners are ignored, it has no crypto
 * handle, it is never active and it supports nothing.
 */
public final class FailedState implements ProtectionSession {
    public final SessionError error;

    public FailedState(SessionError error) {
        this.error = error;
    }

    @Override
    public final void addListener(ListenerPair listener) {
    }

    @Override
    public final CryptoHandle getSession() {
        return null;
    }

    @Override
    public final void removeListener(ListenerPair listener) {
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
        // An empty UUID is returned instead of null.
        return UuidConstants.EMPTY_UUID;
    }

    @Override
    public final SessionError getError() {
        return error;
    }

    @Override
    public final int getState() {
        return 1;
    }
}
