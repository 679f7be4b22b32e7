/*
 * Judges whether the active network can reach the internet. It requires the internet and validated
 * capabilities and an active link. For a VPN, the reported downstream bandwidth must also be
 * nonzero. Any missing network or capabilities object gives false.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public abstract class NetworkUtils {

	/**
	 * The log tag is taken from NetworkModule's simple class name, not from this class.
	 */
	public static final String TAG = NetworkModule.class.getSimpleName();

	public static boolean isInternetReachable(ConnectivityManager cm) {
		final var sdk = Build.VERSION.SDK_INT;
		final var network = cm.getActiveNetwork();

		if (network == null) {
			return false;
		}

		final var capabilities = cm.getNetworkCapabilities(network);

		if (capabilities == null) {
			return false;
		}

		boolean active;
		// From API 29 the not-suspended capability stands in for the deprecated connection state.
		if (sdk >= 29) {
			active = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED);
		} else {
			// Older releases: fall back to the legacy connection state.
			NetworkInfo ni = null;
			try {
				ni = cm.getNetworkInfo(network);
			} catch (SecurityException e) {
				// The warning is logged and ni stays null, so active becomes false below.
				Log.w(TAG, "expo-network could not read network state: missing ACCESS_NETWORK_STATE permission", e);
			}
			NetworkInfo.DetailedState ds = ni != null ? ni.getDetailedState() : null;
			active = ds == NetworkInfo.DetailedState.CONNECTED;
		}

		boolean valid = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
						&& capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
						&& active;

		// A VPN reporting 0 kbps downstream counts as unreachable even if validated.
		if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
			valid = valid && capabilities.getLinkDownstreamBandwidthKbps() != 0;
		}

		return valid;
	}
}
