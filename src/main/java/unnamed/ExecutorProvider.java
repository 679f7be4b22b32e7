package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.core.content.ContextCompat;

/** Process-wide settings that the start fills in. */
public final class ExecutorProvider {

    /** The React Native release level whose feature flags the app runs with. */
    public static ReleaseLevel releaseLevel = ReleaseLevel.STABLE;

    private ExecutorProvider() {
    }

    /** androidx's ContextCompat.checkSelfPermission: 0 when granted. */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** androidx's ContextCompat.registerReceiver; flags 2 exported, 4 not exported. */
    public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return ContextCompat.registerReceiver(context, receiver, filter, flags);
    }

    /** A failure inside the coroutines machinery goes to the context's exception handler (kotlinx.coroutines' handleCoroutineException). */
    public static void reportFatal(kotlin.coroutines.CoroutineContext context, Throwable error) {
        kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(context, error);
    }
}
