// Stand-in for expo-fetch's NativeRequest shared object: a request whose okhttp call can be canceled.
package expo.modules.fetch;

import okhttp3.Call;

public final class NativeRequest {
    /** The call once the request has started. */
    public Call task;

    public void cancel() {
        if (task != null) {
            task.cancel();
        }
    }
}
