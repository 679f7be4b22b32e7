/*
 * Contract for running a background task from a Bundle, flushing queued events, and registering or
 * removing tasks by id and class.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

public interface BackgroundTaskBridge {
    void executeTaskWithBody(Bundle data);
    void flushQueuedEvents();
    String getAppScopeKey();
    void registerTask(String id, Class type, Map config);
    void unregisterTask(String id, Class type);
}
