/*
 * Checks the ExpoNetwork module's answers against Robolectric's shadow connectivity manager and
 * global settings. The test sets up MainActivity, takes the React host's app context, shapes the
 * active network's capabilities and link properties, and reads each answer through a blocking
 * module call. One NetworkCapabilities object is changed between calls, so each state builds on
 * the one before it: Wi-Fi first, then Wi-Fi with a VPN.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.provider.Settings;
import app.valtario.MainActivity;
import com.facebook.react.ReactHost;
import expo.modules.kotlin.AppContext;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The network state job: the ExpoNetwork module of the app's module list. */
@RunWith(RobolectricTestRunner.class)
public class ExpoTest {

    /**
     * Waits up to five seconds for the module call's future; a timeout throws and fails the test.
     */
    private static Object call(AppContext host, String fn) throws Exception {
        return host.call("ExpoNetwork", fn).get(5, TimeUnit.SECONDS);
    }

    @Test
    public void networkModuleReadsStateAirplaneModeAndAddress() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        Context app = RuntimeEnvironment.getApplication();
        AppContext host = ReactHost.of(RuntimeEnvironment.getApplication(), PackageRegistry.INSTANCE).getAppContext();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED);
        // Attaching the capabilities to the active network is what the module reads back when it
        // reports the network state.
        shadowOf(cm).setNetworkCapabilities(network, caps);
        // Map equality means the answer must have exactly these three keys.
        assertEquals(Map.of("type", "WIFI", "isConnected", true, "isInternetReachable", true), call(host, "getNetworkStateAsync"));

        // A VPN without downstream bandwidth does not reach the internet.
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // The Wi-Fi transport is still present, yet the type now reads "VPN"; with zero downstream
        // bandwidth, isInternetReachable turns false.
        shadowOf(caps).setLinkDownstreamBandwidthKbps(0);
        assertEquals(Map.of("type", "VPN", "isConnected", true, "isInternetReachable", false), call(host, "getNetworkStateAsync"));

        assertEquals(false, call(host, "isAirplaneModeEnabledAsync"));
        // Writing the global airplane-mode setting is enough for the next call to report true.
        Settings.Global.putInt(app.getContentResolver(), "airplane_mode_on", 1);
        assertEquals(true, call(host, "isAirplaneModeEnabledAsync"));

        // Only a loopback address: none to give.
        LinkProperties links = new LinkProperties();
        links.addLinkAddress(new android.net.LinkAddress(java.net.InetAddress.getLoopbackAddress(), 8));
        shadowOf(cm).setLinkProperties(network, links);
        assertEquals("0.0.0.0", call(host, "getIpAddressAsync"));
    }
}
