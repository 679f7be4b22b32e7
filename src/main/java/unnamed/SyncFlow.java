// The job key of a WorkManager work spec (WorkManager's generationalId): the spec's id names it.
package unnamed;

import androidx.work.impl.model.WorkSpec;

public final class SyncFlow {
    private SyncFlow() {
    }

    public static JobKey resolveKey(WorkSpec spec) {
        return new JobKey(spec.id);
    }
}
