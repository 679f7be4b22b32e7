// On the controller's scheduler, a connected receiver joins the running cast: it becomes a member of the group (made when the second speaker comes), takes the playing media at the leader's position and the group volume; the answer is that load's future (null when nothing plays or the join was given up).
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.collections.CollectionsKt;

public final class ConnectTask implements Callable<Object> {
    public final CastController controller;
    public final CastDevice target;
    public final CastReceiver device;
    public final AtomicBoolean cancelled;

    public ConnectTask(CastController controller, CastDevice target, CastReceiver device, AtomicBoolean cancelled) {
        this.controller = controller;
        this.target = target;
        this.device = device;
        this.cancelled = cancelled;
    }

    @Override
    public Object call() {
        if (cancelled.get() || controller.closed) {
            return null;
        }
        controller.devicesByKey.put(target.deviceId, device);
        controller.members = CollectionsKt.plus(controller.members, target);
        SpeakerGroup group = controller.castGroup;
        if (group == null) {
            group = new SpeakerGroup(controller.player, CollectionsKt.emptyList(), ElapsedRealtimeFunction.INSTANCE, new CallbackDispatcher(2, controller));
            controller.castGroup = group;
            controller.device = group;
        }
        GroupMember member = new GroupMember(group.memberCount++, device);
        group.members.add(member);
        CastMedia media = controller.player.currentSource;
        if (media == null) {
            return null;
        }
        CastStatus status = controller.player.status();
        LoadMediaAction load = new LoadMediaAction(media, status.positionMs, status.state == PlaybackState2.PLAYING, controller.speed);
        member.busy = true;
        return SpeakerGroup.submitTask(member, new SwitchFunction1(2, load, group, member));
    }
}
