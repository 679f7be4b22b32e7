// A group's former leader leaves: it gets back its own volume (the group had scaled it by the group volume) and is closed.
package unnamed;

public final class SpeakerLeaveRunnable implements Runnable {
    public final float groupVolume;
    public final Float previousVolume;
    public final CastReceiver previousLeader;

    public SpeakerLeaveRunnable(float groupVolume, Float previousVolume, SpeakerGroup group, CastReceiver previousLeader) {
        this.groupVolume = groupVolume;
        this.previousVolume = previousVolume;
        this.previousLeader = previousLeader;
    }

    @Override
    public void run() {
        try {
            if (0.01f <= groupVolume && groupVolume <= 0.999f && previousVolume != null) {
                new RestoreVolumeTask(groupVolume, previousVolume).invoke(previousLeader);
            }
        } catch (Exception e) {
            // A speaker that is gone keeps its volume.
        }
        try {
            previousLeader.close();
        } catch (Exception e) {
            // A failing close leaves it as it is.
        }
    }
}
