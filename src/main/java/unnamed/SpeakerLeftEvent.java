// A member drifted off the leader: it was offsetMs ahead (negative: behind) twice in a row, and is sent to the leader's position.
package unnamed;

public final class SpeakerLeftEvent extends GroupEvent {
    public final long offsetMs;
    public final long positionMs;

    public SpeakerLeftEvent(int index, long offsetMs, long positionMs) {
        super(index);
        this.offsetMs = offsetMs;
        this.positionMs = positionMs;
    }
}
