// A group's load, sent to each of its receivers.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Applied to each receiver of a group, so every receiver loads the same media with the same start
 * position, autoplay flag and speed; the target must be a CastReceiver or the cast throws.
 */
public final class LoadMediaAction implements Function1 {
    public final CastMedia media;
    public final long positionMs;
    public final boolean autoplay;
    public final float speed;

    public LoadMediaAction(CastMedia media, long positionMs, boolean autoplay, float speed) {
        this.media = media;
        this.positionMs = positionMs;
        this.autoplay = autoplay;
        this.speed = speed;
    }

    @Override
    public Object invoke(Object receiver) {
        ((CastReceiver) receiver).load(media, positionMs, autoplay, speed);
        // Returns Unit.INSTANCE because, as a Kotlin Function1, the call is treated as returning
        // Unit.
        return Unit.INSTANCE;
    }
}
