package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class NumberEventAction implements Function1 {
    public final String key;
    public final double value;

    public NumberEventAction(String key, double value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        ListeningLog listeningLog = (ListeningLog) obj;
        // The cast truncates toward zero, so 1234.9 becomes 1234; only a matching epoch drops the
        // records acknowledged through that seq.
        long time = (long) this.value;
        if (this.key.equals(listeningLog.epoch)) {
            CollectionsKt.removeAll(listeningLog.records, (LogEntry entry) -> entry.seq <= time);
        }
        return Unit.INSTANCE;
    }
}
