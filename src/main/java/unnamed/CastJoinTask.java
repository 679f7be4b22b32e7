// The join of one more speaker to the running cast: an unverified Chromecast is refused through the module, the others learn the new devices.
package unnamed;

import java.util.Set;

public final class CastJoinTask implements Thunk {
    public final CastController controller;
    public final CastDevice device;
    public final Set<String> trustedFingerprints;
    public final CastModule module;

    public CastJoinTask(CastController controller, CastDevice device, Set<String> trustedFingerprints, CastModule module) {
        this.controller = controller;
        this.device = device;
        this.trustedFingerprints = trustedFingerprints;
        this.module = module;
    }

    @Override
    public Object invoke() {
        try {
            controller.connect(device, trustedFingerprints);
        } catch (UnverifiedCastDeviceException e) {
            module.rejectUntrustedCast(e);
        }
        for (EventSink2 listener : controller.listeners) {
            listener.onDevices(controller.members);
        }
        return controller.toMap();
    }
}
