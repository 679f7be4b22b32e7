package unnamed;

/** The size of a node, for a walk that weighs its nodes. */
public interface NodeSizer {
    int sizeOf(Object node);
}
