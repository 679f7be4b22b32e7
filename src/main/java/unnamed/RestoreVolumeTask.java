// A speaker leaving a group gets back its own volume: the group had scaled it by the group volume.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RestoreVolumeTask implements Function1 {
    public final float groupVolume;
    public final Float memberVolume;

    public RestoreVolumeTask(float groupVolume, Float memberVolume) {
        this.groupVolume = groupVolume;
        this.memberVolume = memberVolume;
    }

    @Override
    public Object invoke(Object receiver) {
        ((CastReceiver) receiver).setVolume(CloseHelper.clamp(memberVolume / groupVolume, 0.0f, 1.0f));
        return Unit.INSTANCE;
    }
}
