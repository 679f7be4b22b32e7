/*
 * A Runnable that performs one of three actions on a CarConnectionMonitor, chosen by kind. Kind 0
 * unregisters the monitor's receiver. Kind 1 registers it for the car-connection update broadcast
 * and then refreshes. Any other kind only refreshes. Kind 1 has to run before kind 0, because
 * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
 * registered.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

public final class CarConnectionTask implements Runnable {
    public final int kind;
    public final CarConnectionMonitor monitor;

    public CarConnectionTask(CarConnectionMonitor carConnectionMonitor, int i) {
        this.kind = i;
        this.monitor = carConnectionMonitor;
    }

    @Override
    public final void run() {
        Uri uri;
        int i = this.kind;
        CarConnectionMonitor carConnectionMonitor = this.monitor;
        switch (i) {
            case 0:
                carConnectionMonitor.context.unregisterReceiver(carConnectionMonitor.connectionReceiver);
                return;
            case 1:
                ConnectionReceiver connectionReceiver = carConnectionMonitor.connectionReceiver;
                IntentFilter intentFilter = new IntentFilter("androidx.car.app.connection.action.CAR_CONNECTION_UPDATED");
                int sdkInt = Build.VERSION.SDK_INT;
                Context context = carConnectionMonitor.context;
                // On API 33 and above, registration goes through ReceiverCompat. Older releases
                // call ExecutorProvider.registerReceiver with flag 2.
                if (sdkInt >= 33) {
                    ReceiverCompat.register(context, connectionReceiver, intentFilter);
                } else {
                    ExecutorProvider.registerReceiver(context, connectionReceiver, intentFilter, 2);
                }
                // Refreshes right after registering, so the state is checked once without waiting
                // for the next broadcast.
                carConnectionMonitor.refresh();
                return;
            default:
                uri = CarConnectionMonitor.uri;
                carConnectionMonitor.refresh();
                return;
        }
    }
}
