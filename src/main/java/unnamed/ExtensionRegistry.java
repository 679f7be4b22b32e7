/*
 * Holds the JVM's extension provider as the only entry of a list built once at class load; each
 * call returns that same list.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/** The metadata extensions there are: the JVM's. */
public final class ExtensionRegistry {
    private static final List<ExtensionProvider> PROVIDERS =
            Collections.singletonList(new DefaultExtensionProvider());

    private ExtensionRegistry() {
    }

    public static List<ExtensionProvider> providers() {
        return PROVIDERS;
    }
}
