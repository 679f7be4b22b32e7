package unnamed;

import androidx.work.Configuration;
import androidx.work.impl.model.WorkSpec;

/** A worker's run as WorkManager's WorkerWrapper holds it: its work spec and WorkManager's configuration (the tracer). */
public final class JobRecord {
    public final Configuration config;
    public final WorkSpec key;

    public JobRecord(Configuration config, WorkSpec key) {
        this.config = config;
        this.key = key;
    }
}
