package unnamed;

/** A task of a CastController run on its scheduler. Kind 1 releases what the cast holds (its shutdown). */
public final class ControllerRunnable implements Runnable {
    public final CastController controller;

    public ControllerRunnable(CastController controller, int kind) {
        this.controller = controller;
    }

    @Override
    public void run() {
        this.controller.shutdown();
    }
}
