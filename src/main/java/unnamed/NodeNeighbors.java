package unnamed;

/** The nodes a graph walk goes on to from a node (Kotlin reflection's DFS neighbors). */
public interface NodeNeighbors {
    Iterable flattenChildren(Object node);
}
