package unnamed;

/** Selects a node with a value through its key handler, once the dispatcher finds the node. */
public final class Selector {
    public final Dispatcher dispatcher;
    public final KeyHandler keyHandler;

    public Selector(Dispatcher dispatcher, KeyHandler keyHandler) {
        this.dispatcher = dispatcher;
        this.keyHandler = keyHandler;
    }

    /** Receives the selection of a node. */
    public interface KeyHandler {
        void select(Node node, String value);
    }
}
