// React Native networking's download-progress listener of one request: sends didReceiveNetworkDataProgress to JS.
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;

public final class ProgressListener {
    /** Progress is sent at most this often, and always when the body ends. */
    private static final long CHUNK_TIMEOUT_NS = 100 * 1000000L;

    private final String responseType;
    private final ReactApplicationContext reactContext;
    private final int requestId;
    private long last = System.nanoTime();

    public ProgressListener(String responseType, ReactApplicationContext reactContext, int requestId) {
        this.responseType = responseType;
        this.reactContext = reactContext;
        this.requestId = requestId;
    }

    /** A "text" response sends its data with its progress elsewhere, so it sends nothing here. */
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        long now = System.nanoTime();
        if ((!done && now - last <= CHUNK_TIMEOUT_NS) || responseType.equals("text")) {
            return;
        }
        WritableArray args = Arguments.createArray();
        args.pushInt(requestId);
        args.pushInt((int) bytesRead);
        args.pushInt((int) contentLength);
        reactContext.emitDeviceEvent("didReceiveNetworkDataProgress", args);
        last = now;
    }
}
