package unnamed;

/** Runs after a navigator moved focus; kind 1 records the navigator's direction as forward. */
public final class FocusRunnable implements Runnable {
    public final Navigator navigator;
    public final int kind;

    public FocusRunnable(Navigator navigator, int kind) {
        this.navigator = navigator;
        this.kind = kind;
    }

    @Override
    public void run() {
        navigator.direction = kind;
    }
}
