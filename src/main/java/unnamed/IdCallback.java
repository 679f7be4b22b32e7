package unnamed;

import androidx.media3.common.util.Log;

import com.google.common.util.concurrent.FutureCallback;

/** The reply for one id; kind 3 is the reply to a connect request. */
public final class IdCallback implements FutureCallback<Object> {
    public final String id;
    public final int kind;

    public IdCallback(String id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    /** As media3's notification manager: a sent custom action's result asks for nothing more. */
    @Override
    public void onSuccess(Object result) {
    }

    /** A failed custom action is logged. */
    @Override
    public void onFailure(Throwable error) {
        Log.w("MediaNtfMng", "custom command " + id + " produced an error: " + error.getMessage(), error);
    }
}
