/*
 * Presents a leader receiver plus member receivers as one CastReceiver, running work for each
 * member on that member's executor. Commands go through dispatch, which stamps a deadline on the
 * shared TimedEvent, submits the action to every member, runs it on the leader and then waits on
 * the members, dropping any that fail. status polls members in parallel and passes their answers
 * with the leader's status to TimedEvent under its lock to get events. Members that go silent for
 * 8 polls in a row are removed. Removal shuts down the member's executor, logs, and notifies
 * onRemove when asked.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class SpeakerGroup implements CastReceiver {
    public volatile CastReceiver leader;
    public final CopyOnWriteArrayList<GroupMember> members;
    /**
     * After construction this object is touched here only inside synchronized blocks on itself,
     * shared by dispatch, status and removeMember.
     */
    public final TimedEvent state;
    public final Function1 onRemove;
    public final Function1 onLog;
    /**
     * Holds the last non-null volume from the leader's status; while it is still null, setVolume
     * treats the leader volume as unknown.
     */
    public Float cachedVolume;
    public int memberCount;
    public volatile float volume;
    public volatile boolean leaderPlaying;

    /**
     * Each member's index comes from its position in the given list and never changes. Status maps
     * and events identify members by that index, not by their current list position.
     */
    public SpeakerGroup(CastReceiver leader, List<CastReceiver> members, Thunk clock, CallbackDispatcher removeCallback) {
        this.onLog = new DispatchFunction(22);
        this.onRemove = removeCallback;
        this.volume = 1.0f;
        this.leader = leader;
        List<GroupMember> list = new ArrayList(CollectionUtils.collectionSizeOrDefault(members, 10));
        int i = 0;
        for (Object o : members) {
            int index = i++;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            CastReceiver device = (CastReceiver) o;
            GroupMember member = new GroupMember(index, device);
            list.add(member);
        }
        this.members = new CopyOnWriteArrayList(list);
        TimedEvent state = new TimedEvent(0);
        // dispatch reads this clock and sets deadline to its value plus 8000.
        state.clock = clock;
        state.pending = new LinkedHashMap<>();
        state.deadline = -4611686018427387904L;
        this.state = state;
        this.memberCount = members.size();
    }

    /**
     * If the member's executor rejects the task, for example after shutdown, this returns null
     * instead of throwing; callers treat a null future as no answer and do not wait on it.
     */
    public static Future submitTask(GroupMember member, Function1 task) {
        try {
            return member.executor.submit(new TaskRunner(task, 6, member));
        } catch (RejectedExecutionException e) {
            return null;
        }
    }

    @Override
    public final void seek(long position) {
        dispatch(new LongSetter(position, 2));
    }

    @Override
    public final void load(CastMedia mediaInfo, long i, boolean paused, float f) {
        // While this is true, status ignores speaker-left events.
        leaderPlaying = mediaInfo.live;
        dispatch(new LoadMediaAction(mediaInfo, i, paused, f));
    }

    @Override
    public final boolean supportsSpeed(float v) {
        // Returns true only when the leader and every member in the current list accept the speed.
        if (!leader.supportsSpeed(v)) {
            return false;
        }
        CopyOnWriteArrayList members = this.members;
        if (members != null && !members.isEmpty()) {
            for (Object o : members) {
                if (!((GroupMember) o).device.supportsSpeed(v)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The list is cleared first so other calls stop addressing members. A shutdown task is queued
     * on each executor before shutdown, which still lets queued work run. Errors from queuing or
     * closing the leader are swallowed.
     */
    @Override
    public final void close() {
        List<GroupMember> snapshot = ListUtils.toList(members);
        members.clear();
        for (GroupMember member : snapshot) {
            try {
                member.executor.execute(new MemberShutdown(this, member, 0));
            } catch (Throwable t) {
                
            }
            member.executor.shutdown();
        }
        try {
            leader.close();
        } catch (Throwable t) {
            
        }
    }

    @Override
    public final void play() {
        dispatch(new DispatchFunction(20));
    }

    @Override
    public final CastStatus status() {
        List<GroupMember> snapshot = ListUtils.toList(members);
        List<Pair<GroupMember, Future<CastStatus>>> runs = new ArrayList(CollectionUtils.collectionSizeOrDefault(snapshot, 10));
        for (GroupMember member : snapshot) {
            // Member polls are submitted before the leader is queried, so they run while the
            // leader answers.
            Future future = submitTask(member, new DispatchFunction(23));
            runs.add(new Pair(member, future));
        }
        CastStatus leaderStatus = leader.status();
        if (leaderStatus.volume != null) {
            cachedVolume = leaderStatus.volume;
        }
        int capacity = kotlin.collections.MapsKt.mapCapacity(CollectionUtils.collectionSizeOrDefault(runs, 10));
        LinkedHashMap map = new LinkedHashMap(capacity < 16 ? 16 : capacity);
        for (Pair pair : runs) {
            GroupMember member = (GroupMember) pair.getFirst();
            Future future = (Future) pair.getSecond();
            CastStatus memberStatus = null;
            if (future != null) {
                try {
                    // Waits up to 1.5 s for each member in turn; a timeout or failure cancels the
                    // poll and counts as no answer.
                    Object result = future.get(1500L, TimeUnit.MILLISECONDS);
                    memberStatus = (CastStatus) result;
                } catch (Exception e) {
                    future.cancel(true);
                }
            }
            Float vol = null;
            if (memberStatus != null) {
                vol = memberStatus.volume;
            }
            if (vol != null) {
                member.volume = memberStatus.volume;
            }
            // count consecutive polls without an answer
            member.missedPolls = memberStatus == null && !member.ignoreSilence ? member.missedPolls + 1 : 0;
            map.put(Integer.valueOf(member.index), memberStatus);
        }
        for (GroupMember member : snapshot) {
            // Eight missed polls in a row remove the member with reason "silent" and notify
            // onRemove. Members with ignoreSilence never count misses, and the removed member's
            // null entry stays in this poll's map.
            if (member.missedPolls >= 8) {
                String reason = "silent";
                removeMember(member, reason, true);
            }
        }
        List<GroupEvent> events = null;
        // collectEvents combines the leader status with the per-index member statuses, where null
        // means no answer, under the same lock used by dispatch and removeMember.
        synchronized (state) {
            events = state.collectEvents(leaderStatus, map);
        }
        for (GroupEvent event : events) {
            if (leaderPlaying && (event instanceof SpeakerLeftEvent)) {
                continue;
            }
            // Each event is matched by index against the live list, so events for members removed
            // in the meantime are dropped. A matched event is handed to its member's executor
            // without waiting.
            Iterator found = members.iterator();
            GroupMember eventMember = null;
            while (true) {
                if (!found.hasNext()) {
                    break;
                }
                Object next = found.next();
                if ((((GroupMember) next).index == event.memberIndex())) {
                    eventMember = (GroupMember) next;

                    break;
                }
            }
            if (eventMember != null) {
                submitTask(eventMember, new CallbackDispatcher(12, event));
                boolean isSpeakerLeft = event instanceof SpeakerLeftEvent;
                if (isSpeakerLeft) {
                    onLog.invoke("group: a speaker was " + ((SpeakerLeftEvent) event).offsetMs + " ms off");
                }
            }
        }
        return leaderStatus;
    }

    @Override
    public final void setSpeed(float v) {
        dispatch(new PlayerSetter(v, 2));
    }

    /**
     * The target T is clamped to 0..1. With a known positive leader volume L, the leader gets T
     * and each member with a known volume v gets clamp(v*T/L). Members with unknown volume get T,
     * and so does everyone when L is unknown or zero. Example: L 0.5, T 0.25 and a member at 0.8
     * give that member 0.4.
     */
    @Override
    public final void setVolume(float targetVolume) {
        List<GroupMember> memberSnapshot = ListUtils.toList(members);
        // Entry 0 of the combined list is the leader's cached volume, followed by the member
        // volumes in snapshot order.
        List<Float> v = ListUtils.listOf(cachedVolume);
        List<Float> memberVolumes = new ArrayList(CollectionUtils.collectionSizeOrDefault(memberSnapshot, 10));
        for (GroupMember member : memberSnapshot) {
            memberVolumes.add(member.volume);
        }
        List<Float> cloneVolumes = CollectionsKt.plus(v, memberVolumes);
        float rawVolume = CloseHelper.clamp(targetVolume, 0.0F, 1.0F);
        Float leaderVolume = (Float) ListUtils.firstOrNull(cloneVolumes);
        List<Float> finalVolumes = null;
        if (leaderVolume == null || leaderVolume <= 0.0F) {
            finalVolumes = new ArrayList(CollectionUtils.collectionSizeOrDefault(cloneVolumes, 10));
            for (Float v1 : cloneVolumes) {
                finalVolumes.add(rawVolume);
            }
        } else {
            // members keep their volume ratio to the leader
            float factor = rawVolume / leaderVolume;
            List<Float> mapped = new ArrayList(CollectionUtils.collectionSizeOrDefault(cloneVolumes, 10));
            int index = 0;
            for (Object element : cloneVolumes) {
                int i = index++;
                if (i < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Float value = (Float) element;
                if (i != 0 && value != null) {
                    mapped.add(CloseHelper.clamp(value.floatValue() * factor, 0.0F, 1.0F));
                } else {
                    mapped.add(rawVolume);
                }
            }

            finalVolumes = mapped;
        }
        // The leader is set on the calling thread, while each member task gets its snapshot
        // position and the full list, and none of them is awaited.
        leader.setVolume(((Number) finalVolumes.get(0)).floatValue());
        int slot = 0;
        for (Object member : memberSnapshot) {
            int index = slot++;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            GroupMember groupMember = (GroupMember) member;
            Future unneeded = submitTask(groupMember, new VolumeAction(index, finalVolumes));
        }
    }

    @Override
    public final void pause() {
        dispatch(new DispatchFunction(21));
    }

    public final void dispatch(Function1 action) {
        // The deadline is stamped under the state lock before any member receives the action.
        synchronized (state) {
            TimedEvent state = this.state;
            state.deadline = ((Number) ((Thunk) state.clock).invoke()).longValue() + 8000L;
        }
        CopyOnWriteArrayList members = this.members;
        List<Pair<GroupMember, Future<Unit>>> emitted = new ArrayList(CollectionUtils.collectionSizeOrDefault(members, 10));
        Iterator found = members.iterator();
        while (found.hasNext()) {
            Object member = found.next();
            GroupMember groupMember = (GroupMember) member;
            Future result = submitTask(groupMember, action);
            emitted.add(new Pair<GroupMember, Future<Unit>>(groupMember, result));
        }
        try {
            // The leader runs the action on the calling thread; if it throws, the finally block
            // still waits on the members before the exception propagates.
            action.invoke(this.leader);
        } finally {
            for (Pair<GroupMember, Future<Unit>> pair : emitted) {
                GroupMember groupMember = pair.getFirst();
                Future future = pair.getSecond();
                if (future != null) {
                    try {
                        // Waits up to 25 s for each member. Any exception from get, including a
                        // timeout or the action throwing, cancels the task and removes the member
                        // with reason "failed".
                        Unit result = (Unit) future.get(25L, TimeUnit.SECONDS);
                    } catch (Exception e) {
                        future.cancel(true);
                        removeMember(groupMember, "failed", true);
                    }
                }
            }
        }
    }

    /**
     * Only the call that actually takes the member out of the list goes on, so repeated or
     * concurrent removals act once. The member's pending entry is dropped under the state lock,
     * and onRemove is called only when remove is true.
     */
    public final void removeMember(GroupMember member, String reason, boolean remove) {
        boolean removed = members.remove(member);
        if (!removed) {
            return;
        }
        synchronized (state) {
            ((LinkedHashMap) state.pending).remove(Integer.valueOf(member.index));
        }
        if (remove) {
            onRemove.invoke(member.device);
        }
        // The count is the remaining member count plus one, so two remaining members log 3.
        String message = "group: a speaker left (" + reason + "), " + (members.size() + 1) + " left";
        onLog.invoke(message);
        try {
            member.executor.execute(new MemberShutdown(this, member, 1));
        } catch (Throwable t) {
            
        }
        member.executor.shutdown();
    }
}
