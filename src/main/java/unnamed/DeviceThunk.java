// On the controller's scheduler, a receiver whose join failed leaves the cast: kind 2 after its connect failed (it is closed already), kind 0 after it failed to take the media (it is closed here).
package unnamed;

import kotlin.Unit;

public final class DeviceThunk implements Thunk {
    public final CastController controller;
    public final CastReceiver device;
    public final int kind;

    public DeviceThunk(CastController controller, CastReceiver device, int kind) {
        this.controller = controller;
        this.device = device;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        controller.removeDeviceFor(device);
        if (kind == 0) {
            device.close();
        }
        return Unit.INSTANCE;
    }
}
