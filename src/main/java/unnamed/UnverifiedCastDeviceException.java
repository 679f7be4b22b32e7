package unnamed;

import kotlin.Pair;

/**
 * Thrown when a device didn't prove it's a genuine Google Cast device, so no connection was made.
 */
public final class UnverifiedCastDeviceException extends CastException {
    /**
     * The device name goes into the user-facing message. The reason is kept only in its field.
     */
    public UnverifiedCastDeviceException(final CastDevice device, final String reason) {
        super(
            Localizer.current().translate("{name} didn’t prove it’s a genuine Google Cast device, so Valtario didn’t connect.",
            new Pair<>(
                "name",
                device.name
            ))
        );
        this.device = device;
        this.reason = reason;
    }
    
    public final String reason;
    public final CastDevice device;
}
