package unnamed;

/** A device's public key. */
public interface DeviceKey {
}
