// The callback of a controller connected through the legacy browser service: it keeps the searches that wait for their results.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LegacyBrowserCallback implements ControllerCallback {
    /** Guards searches. */
    public final Object lock = new Object();
    public final List<PendingSearch> searches = new ArrayList<>();
}
