// A task on the running cast, kind 1: a speaker leaves it (on the controller's scheduler); the others learn the devices left.
package unnamed;

public final class SessionTask implements Thunk {
    public final CastController controller;
    public final String deviceId;
    public final CastModule module;

    public SessionTask(int kind, CastController controller, String deviceId, CastModule module) {
        this.controller = controller;
        this.deviceId = deviceId;
        this.module = module;
    }

    @Override
    public Object invoke() {
        try {
            controller.scheduler.submit(() -> controller.removeDevice(deviceId)).get();
        } catch (Exception e) {
            throw new CastException(CastController.errorMessage(e.getCause() != null ? e.getCause() : e));
        }
        for (EventSink2 listener : controller.listeners) {
            listener.onDevices(controller.members);
        }
        return controller.toMap();
    }

    /** Runs the task where no one waits for its answer. */
    public void perform() {
        invoke();
    }
}
