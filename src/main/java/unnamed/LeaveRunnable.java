// Kind 11: closes the cast controller (its stop, with the error that ended it or null), off the caller's thread.
package unnamed;

public final class LeaveRunnable implements Runnable {
    public final CastController controller;
    public final String error;

    public LeaveRunnable(CastController controller, int kind, String error) {
        this.controller = controller;
        this.error = error;
    }

    @Override
    public void run() {
        controller.stop(error);
    }
}
