package unnamed;

import java.util.Collections;
import java.util.List;

/** The entries a session holds; EMPTY stands for a session with none. */
public final class Items {
    public static final Items EMPTY = new Items(Collections.emptyList());

    public final List<Object> entries;

    public Items(List<Object> entries) {
        this.entries = entries;
    }
}
