/*
 * Tests the ValtarioBluetooth module under Robolectric. Before each test, BLUETOOTH_CONNECT is
 * granted, MainActivity is built, and every onChange event's "devices" list is appended to events,
 * so events holds the history of emitted lists. Connections and battery changes are faked by
 * broadcasts that carry a shadow BluetoothDevice, followed by idling the main looper so the
 * module's receiver runs before the asserts. receivers() counts the registered receivers that
 * listen for ACL_CONNECTED. It shows that start registers exactly one and that stop or destroy
 * removes it.
 */
package app.valtario;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;
import com.facebook.react.ReactHost;
import expo.modules.kotlin.AppContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import unnamed.PackageRegistry;

@RunWith(RobolectricTestRunner.class)
public class BluetoothModuleTest {
    private static final String M = "ValtarioBluetooth";
    private static final String BATTERY_CHANGED = "android.bluetooth.device.action.BATTERY_LEVEL_CHANGED";
    /**
     * These match BluetoothClass.Device constants: a wearable headset and car audio, which are
     * audio-video classes, and a smartphone, which is a phone class.
     */
    private static final int HEADSET = 0x0404, CAR_AUDIO = 0x0420, SMARTPHONE = 0x020C;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> events = new ArrayList<>();
    private AppContext host;

    @Before
    public void startApp() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The property and call lookups below all go through this same AppContext, by module name
        // M.
        host = ReactHost.of(app, PackageRegistry.INSTANCE).getAppContext();
        host.addListener(M, "onChange", body -> {
            events.add(body.get("devices"));
            return Unit.INSTANCE;
        });
    }

    @Test
    public void startListsConnectedHeadsetUntilStop() throws Exception {
        // A headset already connected is found through the headset profile's proxy.
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(device("00:11:22:33:44:55", "Buds", HEADSET, 80));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileProxy(BluetoothProfile.HEADSET, headset);
        assertEquals(true, host.getProperty(M, "permitted"));
        assertEquals(true, host.call(M, "start").get());
        // A second start still answers true and adds no second receiver, as the count of 1 shows.
        assertEquals(true, host.call(M, "start").get());
        assertEquals(1, receivers());

        List<Object> listed = List.of(Map.of("id", "00:11:22:33:44:55", "name", "Buds", "battery", 80, "car", false));
        // start emitted exactly one event, listing the headset that the profile proxy already
        // reported. The later getProperty returns the same list.
        assertEquals(List.of(listed), events);
        assertEquals(listed, host.getProperty(M, "devices"));

        host.call(M, "stop").get();
        // stop emits one last event with an empty list, then unregisters.
        assertEquals(List.of(listed, List.of()), events);
        assertEquals(0, receivers());
    }

    @Test
    public void onlyAudioDevicesEnterAndCarKitsAreFlagged() throws Exception {
        host.call(M, "start").get();
        send(BluetoothDevice.ACTION_ACL_CONNECTED, device("00:00:00:00:00:01", "Phone", SMARTPHONE, 50), -1);
        // A smartphone is not an audio device: it is not listed and no event is emitted.
        assertEquals(List.of(), host.getProperty(M, "devices"));
        assertEquals(List.of(), events);

        send(BluetoothDevice.ACTION_ACL_CONNECTED, device("00:00:00:00:00:02", "Car", CAR_AUDIO, 50), -1);
        // Only the car kit produced an event, and its "car" flag is true.
        assertEquals(List.of(List.of(Map.of("id", "00:00:00:00:00:02", "name", "Car", "battery", 50, "car", true))), events);
    }

    @Test
    public void onlyRealChangesFireAndBadLevelsKeepTheCachedOne() throws Exception {
        host.call(M, "start").get();
        BluetoothDevice buds = device("00:11:22:33:44:55", "Buds", HEADSET, 60);
        send(BluetoothDevice.ACTION_ACL_CONNECTED, buds, -1);
        send(BluetoothDevice.ACTION_ACL_CONNECTED, buds, -1);
        // The repeated connect and the battery level of 101 (outside 0 to 100) both emit nothing.
        // The cached 60 stays, so events still holds the first list only.
        send(BATTERY_CHANGED, buds, 101);
        assertEquals(1, events.size());
        assertEquals(60, battery());

        send(BATTERY_CHANGED, buds, 30);
        // A valid new level is a real change: a second event, with battery now 30.
        assertEquals(2, events.size());
        assertEquals(30, battery());

        send(BluetoothDevice.ACTION_ACL_DISCONNECTED, buds, -1);
        // Disconnecting the only device emits an empty list as the third event.
        assertEquals(List.of(), events.get(2));
    }

    @Test
    public void withoutPermissionNothingStartsAndDestroyStopsSilently() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        assertEquals(false, host.getProperty(M, "permitted"));
        // Without the permission, start answers false and registers no receiver.
        assertEquals(false, host.call(M, "start").get());
        assertEquals(0, receivers());

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        host.call(M, "start").get();
        send(BluetoothDevice.ACTION_ACL_CONNECTED, device("00:11:22:33:44:55", "Buds", HEADSET, 60), -1);
        ReactHost.of(app, PackageRegistry.INSTANCE).destroy();
        // Destroying the host unregisters the receiver without emitting. The one event is still
        // the connect's.
        assertEquals(1, events.size());
        assertEquals(0, receivers());
    }

    private static BluetoothDevice device(String address, String name, int deviceClass, int battery) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        ShadowBluetoothDevice shadow = shadowOf(device);
        shadow.setName(name);
        shadow.setBluetoothClass(new BluetoothClass(deviceClass));
        shadow.setBatteryLevel(battery);
        return device;
    }

    private void send(String action, BluetoothDevice device, int level) {
        app.sendBroadcast(new Intent(action)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra("android.bluetooth.device.extra.BATTERY_LEVEL", level));
        // Runs the queued broadcast delivery on the main looper, so the module has handled it when
        // send returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object battery() {
        return ((Map<?, ?>) ((List<?>) host.getProperty(M, "devices")).get(0)).get("battery");
    }

    /** The receivers listening for Bluetooth connections. */
    private long receivers() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .filter(r -> r.getIntentFilter().hasAction(BluetoothDevice.ACTION_ACL_CONNECTED)).count();
    }
}
