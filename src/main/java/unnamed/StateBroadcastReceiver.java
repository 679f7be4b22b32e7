package unnamed;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A broadcast receiver whose body is chosen by action: 3 tracks ValtarioBluetooth's devices. */
public final class StateBroadcastReceiver extends BroadcastReceiver {
    public final int action;
    public final Object target;

    public StateBroadcastReceiver(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.action) {
            case 3:
                BluetoothModule module = (BluetoothModule) this.target;
                BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                if (device == null) {
                    return;
                }
                String name = intent.getAction();
                if ("android.bluetooth.device.action.ACL_DISCONNECTED".equals(name)) {
                    // A disconnected device leaves the list; an event fires only if it was listed.
                    if (module.deviceCache.map.remove(device.getAddress()) != null) {
                        module.sendDevicesChanged();
                    }
                } else if ("android.bluetooth.device.action.BATTERY_LEVEL_CHANGED".equals(name)) {
                    module.onDeviceFound(device, intent.getIntExtra("android.bluetooth.device.extra.BATTERY_LEVEL", -1));
                } else {
                    // A new connection: the module reads the level itself.
                    module.onDeviceFound(device, null);
                }
                return;
        }
    }
}
