package unnamed;

import java.util.HashMap;
import java.util.Map;

/** Finds the navigator's nodes by key and tells which actions each accepts. */
public final class Dispatcher {
    public final Map<NodeKey, Node> nodes = new HashMap<>();

    public Node findNode(NodeKey key) {
        return nodes.get(key);
    }

    public boolean isEnabled(Node node, int action) {
        return node.actions.contains(action);
    }
}
