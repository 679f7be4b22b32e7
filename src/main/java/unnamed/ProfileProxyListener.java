package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

/** Reports the devices already connected on a Bluetooth profile to ValtarioBluetooth, then closes the proxy. */
public final class ProfileProxyListener implements BluetoothProfile.ServiceListener {
    public final BluetoothModule module;
    public final BluetoothAdapter adapter;

    public ProfileProxyListener(BluetoothModule module, BluetoothAdapter adapter) {
        this.module = module;
        this.adapter = adapter;
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        try {
            for (BluetoothDevice device : proxy.getConnectedDevices()) {
                module.onDeviceFound(device, null);
            }
        } finally {
            adapter.closeProfileProxy(profile, proxy);
        }
    }

    @Override
    public void onServiceDisconnected(int profile) {
        // The proxy is closed once read; a later disconnect of the service changes nothing.
    }
}
