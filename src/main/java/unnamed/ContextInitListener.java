package unnamed;

import com.facebook.react.bridge.ReactContext;

/** Told when a React host's context is ready. */
public interface ContextInitListener {
    void onReactContextInitialized(ReactContext context);
}
