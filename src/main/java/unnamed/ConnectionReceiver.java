package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Refreshes the car connection type whenever the car host broadcasts a connection change. */
public final class ConnectionReceiver extends BroadcastReceiver {
    public final CarConnectionMonitor monitor;

    public ConnectionReceiver(CarConnectionMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        new CarConnectionTask(monitor, 2).run();
    }
}
