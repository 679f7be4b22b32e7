/*
 * Describes a scheduled job: its app scope key and name, options as a map and a bundle, its
 * consumer, its URL, and an execute call.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

public interface ScheduledJobRequest {

    String getAppScopeKey();

    String getName();

    Bundle getOptionsBundle();

    JobConsumer getConsumer();

    void execute(Bundle taskExtras, Error error, TaskCallback resultCallback);

    String getAppUrl();

    Map getOptions();

    void setOptions(Map options);
}
