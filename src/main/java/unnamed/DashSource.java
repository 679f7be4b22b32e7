// A DASH media source as its period tasks see it: prepared or not, the ids of periods still pending, the loaded manifest, and the refresh that rebuilds its timeline from the manifest.
package unnamed;

import java.util.HashSet;
import java.util.function.LongConsumer;

public final class DashSource {
    public final HashSet<String> pendingIds = new HashSet<>();
    public boolean prepared;
    public Object manifest;
    private final LongConsumer refresher;

    /** The refresher gets the window start position to use (C.TIME_UNSET for the manifest's default). */
    public DashSource(LongConsumer refresher) {
        this.refresher = refresher;
    }

    public void refresh(long windowStartPositionUs) {
        refresher.accept(windowStartPositionUs);
    }
}
