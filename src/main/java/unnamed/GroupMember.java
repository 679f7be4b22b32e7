// A speaker of a cast group beside its leader: its index in the group, its receiver and the one thread its commands run on, its last volume, missed polls, and whether it is leaving or still taking the group's media.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GroupMember {
    public final int index;
    public final CastReceiver device;
    public final ExecutorService executor;
    public volatile Float volume;
    public int missedPolls;
    public boolean ignoreSilence;
    public volatile boolean leaving;
    public volatile boolean busy;

    public GroupMember(int index, CastReceiver device) {
        this.index = index;
        this.device = device;
        this.executor = Executors.newSingleThreadExecutor(new ConfiguredThreadFactory(7));
    }
}
