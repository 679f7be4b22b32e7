package unnamed;

import kotlin.Unit;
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
        // The cast truncates toward zero, so 1234.9 becomes 1234; only a matching epoch adds an
        // entry.
        long time = (long) this.value;
        if (this.key.equals(listeningLog.epoch)) {
            ListOps.addEntry(listeningLog.records, new TimeEntry(time, 0));
        }
        return Unit.INSTANCE;
    }
}
