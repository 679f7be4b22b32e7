package unnamed;

/** A download job's rules: on Wi-Fi only, while charging only. */
public final class DownloadFlags {
    public final boolean wifiOnly;
    public final boolean chargingOnly;

    public DownloadFlags(boolean wifiOnly, boolean chargingOnly) {
        this.wifiOnly = wifiOnly;
        this.chargingOnly = chargingOnly;
    }
}
