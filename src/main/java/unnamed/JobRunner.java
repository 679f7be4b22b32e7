package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Runs background jobs by name, keeps the record of each running one, and tells its listeners. */
public final class JobRunner {
    public static final String TAG = "JobRunner";

    public final Object lock = new Object();
    public final ArrayList<JobListener> listeners = new ArrayList<>();
    public final Map<String, Object> records = new HashMap<>();

    public Object getRecord(String name) {
        return records.get(name);
    }

    public void put(String name, Object record) {
        records.put(name, record);
    }

    public void remove(String name) {
        records.remove(name);
    }
}
