package unnamed;

/** What a device proves itself with. */
public interface DeviceCredentials {
    DeviceKey publicKey();
}
