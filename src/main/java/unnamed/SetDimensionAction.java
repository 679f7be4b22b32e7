/*
 * Deferred action that, when invoked, writes the stored float as the volume of the owner's current
 * castGroup, does nothing if no group is set, and returns Unit.
 */
package unnamed;

import kotlin.Unit;

public final class SetDimensionAction implements Thunk {
    public final CastController owner;
    public final float value;

    public SetDimensionAction(CastController castController, float f) {
        this.owner = castController;
        this.value = f;
    }

    @Override
    public final Object invoke() {
        CastController castController = this.owner;
        float f = this.value;
        SpeakerGroup speakerGroup = castController.castGroup;
        if (speakerGroup != null) {
            speakerGroup.volume = f;
        }
        return Unit.INSTANCE;
    }
}
