// Stand-in for React Native's SoLoader (host runtime). The JVM has none of the app's native
// libraries, so it keeps the context it was started with and the names of the libraries asked for.
package com.facebook.soloader;

import android.content.Context;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

public class SoLoader {

    /** How library names map to the merged .so files; set by the start before init. */
    public static ExternalSoMapping o;

    private static Context context;
    private static final Set<String> LOADED = new LinkedHashSet<>();

    public interface ExternalSoMapping {
    }

    public static synchronized void init(Context appContext, int flags) throws IOException {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    /** True the first time a library is loaded, false when it already was. */
    public static synchronized boolean loadLibrary(String name) {
        if (context == null) {
            throw new IllegalStateException("SoLoader.init() not yet called");
        }
        return LOADED.add(name);
    }
}
