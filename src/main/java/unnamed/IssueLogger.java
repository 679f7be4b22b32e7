// expo-updates' logger: an error with its category, and the update it concerns when there is one, goes to the log.
package unnamed;

import android.util.Log;

public final class IssueLogger {
    private final String tag;

    public IssueLogger(String tag) {
        this.tag = tag;
    }

    public void logError(String message, Exception error, ErrorCategory category, String updateId) {
        Log.e(tag, "[" + category + "] " + message + (updateId != null ? " (update " + updateId + ")" : ""), error);
    }
}
