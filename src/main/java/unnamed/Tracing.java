package unnamed;

import android.os.Trace;

/** Trace sections of the module runtime. */
public final class Tracing {

    private Tracing() {
    }

    /** Opens a section named prefix + the module's simple name + suffix; the caller ends it. */
    public static void beginModuleSection(String suffix, String prefix, Class<?> moduleClass) {
        String name = prefix + moduleClass.getSimpleName() + suffix;
        // Trace section names are limited to 127 characters.
        Trace.beginSection(name.length() > 127 ? name.substring(0, 127) : name);
    }
}
