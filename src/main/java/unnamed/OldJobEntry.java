package unnamed;

import java.util.List;

/** An earlier location of a job's books (old.json): the location and the names of the books left there. */
public final class OldJobEntry {
    public final String location;
    public final List<String> names;

    public OldJobEntry(String location, List<String> names) {
        this.location = location;
        this.names = names;
    }
}
