package unnamed;

import java.util.ArrayList;

/** A list for lookup results, which mostly hold none or one element: it starts with no room. */
public final class CompactList extends ArrayList<Object> {
    public CompactList() {
        super(0);
    }
}
