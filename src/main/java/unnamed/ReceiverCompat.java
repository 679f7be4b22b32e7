package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** Receiver registration from API 33 on, where a receiver must say whether it is exported. */
public final class ReceiverCompat {

    private ReceiverCompat() {
    }

    /** Registers a receiver that other apps (the car host) may send to. */
    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
