// Stand-in for expo-fetch's NativeResponse shared object: a response's head, state and the body data queued until JS reads it.
package expo.modules.fetch;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

public final class NativeResponse {
    /** The body chunks received and not yet handed to JS. */
    public static final class ResponseSink {
        public final List<byte[]> bodyQueue = new ArrayList<>();
        public boolean bodyUsed;

        /** The queued chunks as one array; the body counts as used from then on. */
        byte[] drain() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (byte[] chunk : bodyQueue) {
                out.write(chunk, 0, chunk.length);
            }
            bodyQueue.clear();
            bodyUsed = true;
            return out.toByteArray();
        }
    }

    public final ResponseSink sink = new ResponseSink();
    public ResponseHead responseInit;
    /** Where streamed body data goes (JS's didReceiveResponseData event). */
    public Consumer<byte[]> onData;
    private ResponseLifecycle state = ResponseLifecycle.INITIALIZED;

    public synchronized ResponseLifecycle getState() {
        return state;
    }

    public synchronized void setState(ResponseLifecycle state) {
        this.state = state;
    }

    /** Whether the state is none of the valid ones. */
    public boolean isInvalidState(ResponseLifecycle... validStates) {
        return !Arrays.asList(validStates).contains(getState());
    }

    /**
     * Starts streaming the body: with the head received, the queued data goes to onData and later
     * chunks stream; with the body complete, the whole body is returned instead.
     */
    public byte[] startStreaming() {
        if (isInvalidState(ResponseLifecycle.RESPONSE_RECEIVED, ResponseLifecycle.BODY_COMPLETED)) {
            return null;
        }
        if (getState() == ResponseLifecycle.RESPONSE_RECEIVED) {
            setState(ResponseLifecycle.BODY_STREAMING_STARTED);
            byte[] queued = sink.drain();
            if (onData != null) {
                onData.accept(queued);
            }
            return null;
        }
        return sink.drain();
    }
}
