/*
 * Pairs a browser root id with optional extras. A null id is first passed to ErrorReporter.report,
 * and then throw null raises a NullPointerException.
 */
package unnamed;

import android.os.Bundle;

public final class BrowserRootInfo {
    public final String rootId;
    public final Bundle extras;

    public BrowserRootInfo(String str, Bundle bundle) {
        if (str != null) {
            this.rootId = str;
            this.extras = bundle;
            return;
        }
        ErrorReporter.report("The root id in BrowserRoot cannot be null. Use null for BrowserRoot instead");
        throw null;
    }
}
