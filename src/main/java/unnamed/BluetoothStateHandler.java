/*
 * Runs one of four operations on a shared BluetoothModule, chosen by the action index given at
 * construction. Action 0 starts monitoring: it registers a receiver for ACL connect, ACL
 * disconnect and battery-level broadcasts, then requests profile proxies. Action 1 stops
 * monitoring through unregisterReceiver. Action 2 reports whether the connect permission is held.
 * Any other action returns the cached devices as maps. Each case only null-checks its Object[]
 * argument with getClass and never reads its elements.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BluetoothStateHandler implements Function1 {
    public final int action;
    public final BluetoothModule module;

    public BluetoothStateHandler(BluetoothModule bluetoothModule, int action) {
        this.action = action;
        this.module = bluetoothModule;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.action;
        // z stays true when a receiver is already stored, so a repeated start returns true without
        // registering a second receiver.
        boolean z = true;
        BluetoothModule bluetoothModule = this.module;
        switch (i) {
            case 0:
                ((Object[]) obj).getClass();
                if (bluetoothModule.receiver == null) {
                    // From API 31 the connect permission is required; if the check does not return
                    // 0, nothing is registered and false is returned.
                    if (Build.VERSION.SDK_INT >= 31 && ExecutorProvider.checkSelfPermission(bluetoothModule.requireAppContext(), "android.permission.BLUETOOTH_CONNECT") != 0) {
                        return false;
                    }
                    Object systemService = bluetoothModule.requireAppContext().getSystemService("bluetooth");
                    BluetoothManager bluetoothManager = null;
                    if (systemService instanceof BluetoothManager) {
                        bluetoothManager = (BluetoothManager) systemService;
                    }
                    if (bluetoothManager == null) {
                        return false;
                    }
                    final BluetoothAdapter adapter = bluetoothManager.getAdapter();
                    if (adapter == null) {
                        return false;
                    }
                    final StateBroadcastReceiver bluetoothStateChangeReceiver = new StateBroadcastReceiver(3, bluetoothModule);
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
                    intentFilter.addAction("android.bluetooth.device.action.ACL_DISCONNECTED");
                    intentFilter.addAction("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED");
                    ExecutorProvider.registerReceiver(bluetoothModule.requireAppContext(), bluetoothStateChangeReceiver, intentFilter, 4);
                    // The receiver is stored only after registration succeeds, so the null check
                    // above blocks double registration and action 1 has something to unregister.
                    bluetoothModule.receiver = bluetoothStateChangeReceiver;
                    // Each profile id in this list, 2 and then 1, gets its own getProfileProxy
                    // request with a fresh ProfileProxyListener bound to the same adapter.
                    Iterator it = ListUtils.listOf(new Integer[]{2, 1}).iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            return true;
                        }
                        int intValue = ((Number) it.next()).intValue();
                        try {
                            adapter.getProfileProxy(bluetoothModule.requireAppContext(), new ProfileProxyListener(bluetoothModule, adapter), intValue);
                        } catch (SecurityException e) {
                            // Access to the profile proxies was denied
                            break;
                        }
                    }
                    // This is reached only through the SecurityException break. The receiver stays
                    // registered and stored, but the call returns false.
                    z = false;
                }
                return Boolean.valueOf(z);
            case 1:
                ((Object[]) obj).getClass();
                bluetoothModule.unregisterReceiver(false);
                return Unit.INSTANCE;
            case 2:
                ((Object[]) obj).getClass();
                // Below API 31 the check is skipped and true is returned; from 31 on the result is
                // whether checkSelfPermission returned 0.
                return Boolean.valueOf(Build.VERSION.SDK_INT < 31 || ExecutorProvider.checkSelfPermission(bluetoothModule.requireAppContext(), "android.permission.BLUETOOTH_CONNECT") == 0);
            default:
                ((Object[]) obj).getClass();
                // Returns a new list with each cached DeviceRecord converted by deviceToMap.
                Collection values = bluetoothModule.deviceCache.map.values();
                Iterable devices = ListUtils.toList(values);
                // The list is presized from collectionSizeOrDefault with 10 as the fallback, so a
                // snapshot of the cache is copied before mapping.
                ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault(devices, 10));
                for (Object device : devices) {
                    arrayList.add(BluetoothModule.deviceToMap((DeviceRecord) device));
                }
                return arrayList;
        }
    }
}
