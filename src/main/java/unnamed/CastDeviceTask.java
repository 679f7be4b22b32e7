package unnamed;

import java.util.Collections;

import kotlin.Unit;

/** Work of a CastController for a speaker, run through post. Kind 1 adds the speaker to the cast (connect, with no trusted fingerprints). */
public final class CastDeviceTask implements Thunk {
    public final CastController controller;
    public final CastDevice device;
    public final int kind;

    public CastDeviceTask(CastController controller, CastDevice device, int kind) {
        this.controller = controller;
        this.device = device;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        this.controller.connect(this.device, Collections.emptySet());
        return Unit.INSTANCE;
    }
}
