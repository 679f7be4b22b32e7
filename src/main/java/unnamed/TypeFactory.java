package unnamed;

import com.facebook.soloader.SoLoader;

/** Loads the native side of React Native's new architecture, once, after the feature flags are set. */
public final class TypeFactory {

    private TypeFactory() {
    }

    public static void initialize() {
        SoLoader.loadLibrary("appmodules");
    }
}
