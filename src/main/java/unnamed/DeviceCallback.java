// Kind 1: a receiver reports that it lost its connection (the message); unless its connect was given up, the controller stops it.
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeviceCallback implements Function1 {
    public final AtomicBoolean cancelled;
    public final MutableHolder device;
    public final CastController controller;

    public DeviceCallback(int kind, AtomicBoolean cancelled, MutableHolder device, CastController controller) {
        this.cancelled = cancelled;
        this.device = device;
        this.controller = controller;
    }

    @Override
    public Object invoke(Object message) {
        if (!cancelled.get()) {
            controller.stopDevice((CastReceiver) device.value, (String) message);
        }
        return Unit.INSTANCE;
    }
}
