// The NSD resolve queue of LocalNetworkDiscovery (at most maxActive resolves at once, one token per name), and a DER stream's holder for StreamObjectParser.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public final class ObjectStreamParser {
    public final int maxActive;
    public final int maxStart;
    /** Name to the token of its running resolve. */
    public final HashMap tokens = new HashMap();
    /** Name to its entry waiting for a free slot, oldest first. */
    public final LinkedHashMap entries = new LinkedHashMap();
    /** Name to the token of the entry handed out for it, until the service is lost. */
    public final HashMap names = new HashMap();
    public int nextToken;
    public DefiniteStream stream;

    public ObjectStreamParser(int maxActive, int maxStart) {
        this.maxActive = maxActive;
        this.maxStart = maxStart;
    }

    public ObjectStreamParser(DefiniteStream stream) {
        this(0, 0);
        this.stream = stream;
    }

    public DefiniteStream getStream() {
        return stream;
    }

    /** Whether token is the running resolve of the name. */
    public boolean isTracked(int token, String name) {
        Integer current = (Integer) tokens.get(name);
        return current != null && current.intValue() == token;
    }

    /**
     * Queues a found service; a name already handed out is not queued again until it is lost.
     * Returns the entries to resolve now.
     */
    public List offer(String name, Object record) {
        if (names.containsKey(name)) {
            return new ArrayList();
        }
        int token = ++nextToken;
        names.put(name, token);
        entries.put(name, new ServiceEntry(name, token, record));
        return drainPending();
    }

    /** Moves waiting entries into free slots (at most maxStart at a time) and returns them. */
    public List drainPending() {
        ArrayList started = new ArrayList();
        Iterator it = entries.values().iterator();
        while (it.hasNext() && tokens.size() < maxActive && started.size() < maxStart) {
            ServiceEntry entry = (ServiceEntry) it.next();
            it.remove();
            tokens.put(entry.name, entry.token);
            started.add(entry);
        }
        return started;
    }

    public void clear() {
        tokens.clear();
        entries.clear();
        names.clear();
    }
}
