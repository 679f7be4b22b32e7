package unnamed;

/** Told the device's network type (media3's C.NETWORK_TYPE_* values) when it changes. */
public interface NetworkTypeMonitor {
    void onNetworkTypeChanged(int networkType);
}
