package unnamed;

/** Holds a controller and the key event waiting to be delivered to one of its nodes. */
public final class NodeWrapper {
    public final Object controller;
    public Object pending;

    public NodeWrapper(Object controller) {
        this.controller = controller;
    }
}
