package unnamed;

import androidx.work.ListenableWorker;
import androidx.work.Tracer;
import androidx.work.impl.WorkerStoppedException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StopOnErrorHandler extends Lambda implements Function1 {
    public final ListenableWorker service;
    public final boolean cleanupEnabled;
    public final String tag;
    public final JobRecord holder;

    public StopOnErrorHandler(ListenableWorker stoppable, boolean z, String str, JobRecord record) {
        super(1);
        this.service = stoppable;
        this.cleanupEnabled = z;
        this.tag = str;
        this.holder = record;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable exception = (Throwable) obj;
        // Only a WorkerStoppedException carries a reason to stop with. Other throwables skip the
        // stop but still reach the logging step.
        if (exception instanceof WorkerStoppedException) {
            int id = ((WorkerStoppedException) exception).getReason();
            this.service.stop(id);
        }
        // Ending the trace section needs cleanupEnabled and a non-null tag. The section is known by the hash of the record key.
        if (this.cleanupEnabled) {
            String str = this.tag;
            if (str != null) {
                Tracer m = this.holder.config.getTracer();
                int hash = this.holder.key.hashCode();
                m.getClass();
                m.endAsyncSection(str, hash);
            }
        }
        return Unit.INSTANCE;
    }
}
