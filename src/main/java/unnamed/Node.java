package unnamed;

import java.util.HashSet;
import java.util.Set;

/** A focusable node of the navigator's tree, with its key and the actions it accepts. */
public final class Node {
    public final NodeKey key;
    public final Set<Integer> actions = new HashSet<>();

    public Node(NodeKey key) {
        this.key = key;
    }
}
