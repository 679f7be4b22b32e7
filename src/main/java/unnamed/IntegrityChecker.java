package unnamed;

/** Checks the messaging devices against the trust store with this device's key. */
public final class IntegrityChecker {
    public final TrustStore trustStore;
    public final DeviceKey localKey;

    public IntegrityChecker(TrustStore trustStore, DeviceKey localKey) {
        this.trustStore = trustStore;
        this.localKey = localKey;
    }
}
