// Loads one part on the cast session's device, on the controller's thread; a failure goes to onError as a message.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LoadMediaTask implements Thunk {
    public final CastController controller;
    public final Function1 onError;
    public final CastRequest request;
    public final long position;
    public final boolean paused;
    public final float speed;

    public LoadMediaTask(CastController controller, Function1 onError, CastRequest request, long position, boolean paused, float speed) {
        this.controller = controller;
        this.onError = onError;
        this.request = request;
        this.position = position;
        this.paused = paused;
        this.speed = speed;
    }

    @Override
    public Object invoke() {
        CastReceiver device = controller.device;
        if (device == null || controller.closed) {
            onError.invoke(Localizer.current().text("Not casting"));
            return Unit.INSTANCE;
        }
        try {
            // A part played by a renderer on the phone is served as its live stream, which
            // replaces the streams served before.
            CastMedia media = request.live != null ? controller.mediaFromRenderer(request, request.live, false) : controller.buildMediaInfo(request);
            device.load(media, position, !paused, speed);
        } catch (Exception e) {
            onError.invoke(CastController.errorMessage(e));
        }
        return Unit.INSTANCE;
    }
}
