/*
 * Stores a read-only view of the given list; later changes to that ArrayList still show through
 * items.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class UnmodifiableListWrapper extends Scte35SpliceCommand {
    public final List items;

    public UnmodifiableListWrapper(ArrayList arrayList) {
        this.items = Collections.unmodifiableList(arrayList);
    }
}
