/*
 * Forwards every broadcast it receives to SystemAlarmService as a constraints-changed command,
 * after logging the incoming intent.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.work.Logger;
import androidx.work.impl.background.systemalarm.SystemAlarmService;

public abstract class ConstraintProxyReceiver extends BroadcastReceiver {
    public static final String TAG = Logger.tagWithPrefix("ConstraintProxy");

    @Override
    public final void onReceive(Context context, Intent intent) {
        Logger.get().debug(TAG, "onReceive : " + intent);
        String commandTag = AlarmCommandHandler.TAG;
        // Only the action is set on the new intent, so no extras or data from the received
        // broadcast reach the service.
        Intent commandIntent = new Intent(context, SystemAlarmService.class);
        commandIntent.setAction("ACTION_CONSTRAINTS_CHANGED");
        context.startService(commandIntent);
    }
}
