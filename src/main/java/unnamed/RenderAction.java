/*
 * One-argument callback that loads the captured media on the receiver passed to invoke. It uses
 * the captured status's position, subtitle flag and float value, then returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RenderAction implements Function1 {
    public final CastMedia castDevice;
    public final CastStatus status;
    public final float castStrategy;
    public final boolean connectSubtitlesHandshake;

    public RenderAction(CastMedia mediaInfo, CastStatus castStatus, boolean connectSubtitlesHandshake, float castStrategy) {
        this.castDevice = mediaInfo;
        this.status = castStatus;
        this.connectSubtitlesHandshake = connectSubtitlesHandshake;
        this.castStrategy = castStrategy;
    }

    @Override
    public final Object invoke(Object obj) {
        // Throws ClassCastException unless the argument is a CastReceiver.
        CastReceiver castDevice = (CastReceiver) obj;
        // positionMs is read when invoke runs, so it reflects the status object at that moment.
        castDevice.load(this.castDevice, this.status.positionMs, this.connectSubtitlesHandshake, this.castStrategy);
        return Unit.INSTANCE;
    }
}
