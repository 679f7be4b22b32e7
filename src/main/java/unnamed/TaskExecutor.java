/*
 * Runs a scheduled job with transient extras and a callback, and cancels a job's intent by key and
 * action.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public interface TaskExecutor {

    void executeTask(ScheduledJobRequest jobRequest, Bundle taskTransientExtras, TaskCallback callback);

    void cancelTaskIntent(Context context, String jobKey, String intentAction);

}
