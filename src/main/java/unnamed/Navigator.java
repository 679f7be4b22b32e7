package unnamed;

/** Moves focus between nodes by key, in a direction, and is released with its controller. */
public final class Navigator {
    public NodeKey focused;
    public int direction;
    public boolean released;

    /** Moves focus to the key in the direction; the callback runs once focus has moved. */
    public void navigate(int direction, Runnable callback, NodeKey key, boolean animate) {
        if (released) {
            return;
        }
        this.direction = direction;
        this.focused = key;
        callback.run();
    }

    public void release() {
        released = true;
        focused = null;
    }
}
