// A legacy browser's search that the library session is running: who asked, the query and options, and where its results go.
package unnamed;

import android.os.Bundle;

public final class PendingSearch {
    public final ConnectedController controller;
    public final CallerInfo caller;
    public final String query;
    public final Bundle options;
    public final PendingBrowseResult result;

    public PendingSearch(ConnectedController controller, CallerInfo caller, String query, Bundle options, PendingBrowseResult result) {
        this.controller = controller;
        this.caller = caller;
        this.query = query;
        this.options = options;
        this.result = result;
    }
}
