package unnamed;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import kotlin.Unit;

/**
 * A task of a CastController run on its scheduler. Kind 3 sets a new cast up with the trusted
 * fingerprints: the first speaker is created, checked as connect checks a joining speaker, and
 * becomes the controller's leader, played through its DelegatingPlayer; losing its connection closes the cast.
 */
public final class ControllerCallable implements Callable {
    public final CastController controller;
    public final Set trustedFingerprints;

    public ControllerCallable(CastController controller, int kind, Set trustedFingerprints) {
        this.controller = controller;
        this.trustedFingerprints = trustedFingerprints;
    }

    @Override
    public Object call() throws Exception {
        CastController controller = this.controller;
        CastDevice first = (CastDevice) controller.members.get(0);
        FutureTask authTask = CastController.startAuthTask(first);
        CastReceiver device = CastController.createDevice(first, message -> {
            controller.closeAsync((String) message);
            return Unit.INSTANCE;
        });
        try {
            if (authTask != null) {
                CastController.verifyDevice(first, authTask, device, this.trustedFingerprints);
            }
            controller.lastStatus = device.status();
        } catch (Exception e) {
            device.close();
            throw e;
        }
        // The cast plays through the leader wrapped in the player that records the media and volume
        // sent (a joining speaker takes them from it); a group of speakers replaces it as the device.
        controller.player = new DelegatingPlayer(device, null, controller.volume);
        controller.device = controller.player;
        controller.leader = device;
        // The cast starts with its leader alone; the other speakers asked for join it next (SystemHelper.initialize).
        controller.members = java.util.Collections.singletonList(first);
        return Unit.INSTANCE;
    }
}
