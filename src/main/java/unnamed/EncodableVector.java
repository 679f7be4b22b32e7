package unnamed;

import java.util.ArrayList;

/** The elements of a sequence being built, in the order added. */
public final class EncodableVector {
    private final ArrayList<Encodable> items;

    public EncodableVector(int capacity) {
        items = new ArrayList<>(capacity);
    }

    public void add(Encodable element) {
        items.add(element);
    }

    public Encodable[] toArray() {
        return items.toArray(new Encodable[0]);
    }
}
