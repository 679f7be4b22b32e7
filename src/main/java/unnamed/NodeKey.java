package unnamed;

/** Identifies a focus node by its id, so a node can be found again after the tree changes. */
public final class NodeKey {
    public final int id;

    public NodeKey(int id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof NodeKey && ((NodeKey) other).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
