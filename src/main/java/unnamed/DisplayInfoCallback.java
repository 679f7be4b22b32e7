/*
 * Telephony display-info listener that turns each change into a network-type code of 10 or 5 and
 * forwards it to the NetworkTypeMonitor.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    public final NetworkTypeMonitor networkTypeListener;

    public DisplayInfoCallback(NetworkTypeMonitor networkTypeMonitor) {
        this.networkTypeListener = networkTypeMonitor;
    }

    @Override
    public final void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        boolean z;
        // Only the override type is read; the base network type carried by the same info is
        // ignored.
        int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
        // Override types 3, 4 and 5 are reported as 10, everything else as 5.
        if (overrideNetworkType != 3 && overrideNetworkType != 4 && overrideNetworkType != 5) {
            z = false;
        } else {
            z = true;
        }
        this.networkTypeListener.onNetworkTypeChanged(z ? 10 : 5);
    }
}
