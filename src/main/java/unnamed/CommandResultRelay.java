// Sends a custom command's result extras to the browser once the session's future completes; a failed future sends an error.
package unnamed;

import android.os.Bundle;

import androidx.media3.session.SessionResult;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class CommandResultRelay implements Runnable {
    private final Future<SessionResult> future;
    private final PendingBrowseResult<Bundle> result;

    /** kind 1 is the custom command relay, the only one built. */
    public CommandResultRelay(Future future, int kind, PendingBrowseResult result) {
        this.future = future;
        this.result = result;
    }

    @Override
    public void run() {
        SessionResult sessionResult;
        try {
            sessionResult = future.get();
        } catch (CancellationException | ExecutionException | InterruptedException e) {
            result.sendError();
            return;
        }
        if (sessionResult == null) {
            result.sendError();
            return;
        }
        result.sendResult(sessionResult.extras);
    }
}
