package unnamed;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/** Finds the navigator's nodes by key and tells which actions each accepts. */
public final class Dispatcher {
    public final Map<NodeKey, Node> nodes = new HashMap<>();

    public Node findNode(NodeKey key) {
        return nodes.get(key);
    }

    /** Hands the dispatcher, with the nodes it knows, to the destination (SwitchedRunnable case 12). */
    public void load(Function1 destination) {
        destination.invoke(this);
    }

    public boolean isEnabled(Node node, int action) {
        return node.actions.contains(action);
    }
}
