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

    // trn: the app tracing that WorkManager's operations check (androidx.tracing)
    /** Whether app tracing is on, read once per traced operation. */
    public static boolean isEnabled() {
        return androidx.tracing.Trace.isEnabled();
    }

    /** The label as a trace section name, cut to the 127 characters a section may have. */
    public static String sectionName(String label) {
        return label.length() > 127 ? label.substring(0, 127) : label;
    }
}
