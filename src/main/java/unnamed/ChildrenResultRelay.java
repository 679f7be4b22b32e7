// Sends a children request's browser items to the browser once their future completes; a failed future sends an error.
package unnamed;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class ChildrenResultRelay implements Runnable {
    private final Future<List> future;
    private final PendingBrowseResult<List> result;

    /** kind 1 is the children relay, the only one built. */
    public ChildrenResultRelay(Future future, PendingBrowseResult result, int kind) {
        this.future = future;
        this.result = result;
    }

    @Override
    public void run() {
        List items;
        try {
            items = future.get();
        } catch (CancellationException | ExecutionException | InterruptedException e) {
            result.sendError();
            return;
        }
        // null when the library refused the request
        result.sendResult(items);
    }
}
