package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StopOnErrorHandler extends LambdaBase implements Function1 {
    public final Stoppable service;
    public final boolean cleanupEnabled;
    public final String tag;
    public final JobRecord holder;

    public StopOnErrorHandler(Stoppable stoppable, boolean z, String str, JobRecord record) {
        super(1);
        this.service = stoppable;
        this.cleanupEnabled = z;
        this.tag = str;
        this.holder = record;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable exception = (Throwable) obj;
        // Only a StopException carries a code to stop with. Other throwables skip the stop but
        // still reach the logging step.
        if (exception instanceof StopException) {
            int id = ((StopException) exception).code;
            this.service.stop(id);
        }
        // Logging needs cleanupEnabled and a non-null tag. It logs the hash of the record key.
        if (this.cleanupEnabled) {
            String str = this.tag;
            if (str != null) {
                SystemHelper m = this.holder.config.systemHelper;
                int hash = this.holder.key.hashCode();
                m.getClass();
                ModuleLogger.log(hash, str);
            }
        }
        return Unit.INSTANCE;
    }
}
