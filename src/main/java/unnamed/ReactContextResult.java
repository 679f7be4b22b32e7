package unnamed;

import com.facebook.react.bridge.ReactContext;

/** A React context that a host made, and whether it is resumed as soon as it is made. */
public final class ReactContextResult {
    public final ReactContext reactContext;
    public final boolean resumeOnCreate;

    public ReactContextResult(ReactContext reactContext, boolean resumeOnCreate) {
        this.reactContext = reactContext;
        this.resumeOnCreate = resumeOnCreate;
    }
}
