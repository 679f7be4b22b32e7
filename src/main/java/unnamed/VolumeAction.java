// A group member's share of a group volume: the member at this index takes its entry of the volumes (the leader's comes first).
package unnamed;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VolumeAction implements Function1 {
    public final int index;
    public final List<Float> volumes;

    public VolumeAction(int index, List<Float> volumes) {
        this.index = index;
        this.volumes = volumes;
    }

    @Override
    public Object invoke(Object receiver) {
        ((CastReceiver) receiver).setVolume(volumes.get(index + 1));
        return Unit.INSTANCE;
    }
}
