package unnamed;

/** The device messages are exchanged with, and its credentials. */
public final class ActiveDevice {
    public final DeviceCredentials credentials;

    public ActiveDevice(DeviceCredentials credentials) {
        this.credentials = credentials;
    }
}
