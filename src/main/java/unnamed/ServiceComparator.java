package unnamed;

import java.util.Comparator;

/** Orders found speakers for the list shown: kind 6 by name, ignoring case, then by id. */
public final class ServiceComparator implements Comparator<CastDevice> {
    public final int kind;

    public ServiceComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(CastDevice a, CastDevice b) {
        int byName = String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.name), String.valueOf(b.name));
        return byName != 0 ? byName : a.deviceId.compareTo(b.deviceId);
    }
}
