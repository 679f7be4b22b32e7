package unnamed;

import android.os.Binder;
import android.os.IBinder;

/**
 * Local Binder side of a {@link PlaybackCallback}: the object handed to the remote session when a
 * callback is registered, so the session can call back into this process.
 */
public abstract class BinderHolder extends Binder implements PlaybackCallback {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
