package unnamed;

import kotlin.Unit;

/** Work of a CastController for a speaker, run through post. Kind 1: a speaker dropped out of the group (SpeakerGroup's onRemove): it leaves the cast, and the listeners learn the speakers left. */
public final class CastDeviceTask implements Thunk {
    public final CastController controller;
    public final CastReceiver device;

    public CastDeviceTask(CastController controller, CastReceiver device, int kind) {
        this.controller = controller;
        this.device = device;
    }

    @Override
    public Object invoke() {
        this.controller.removeDeviceFor(this.device);
        for (EventSink2 listener : this.controller.listeners) {
            listener.onDevices(this.controller.members);
        }
        return Unit.INSTANCE;
    }
}
