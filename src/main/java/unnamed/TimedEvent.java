// A group's timing: the members seen off the leader at the last poll (by index), and the time (clock ms) before which no member is judged, as the speakers still settle after a command.
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TimedEvent {
    public final int kind;
    public Object clock;
    public Object pending;
    public long deadline;

    public TimedEvent(int kind) {
        this.kind = kind;
    }

    /**
     * While the leader plays, a member playing more than 1500 ms off its position at two polls in a
     * row gets a SpeakerLeftEvent, after which the group settles again for 8 s.
     */
    public List<GroupEvent> collectEvents(CastStatus leader, Map<Integer, CastStatus> members) {
        LinkedHashMap<Integer, Long> seen = (LinkedHashMap<Integer, Long>) pending;
        List<GroupEvent> events = new ArrayList<>();
        long now = ((Number) ((Thunk) clock).invoke()).longValue();
        if (now < deadline || leader.state != PlaybackState2.PLAYING) {
            seen.clear();
            return events;
        }
        for (Map.Entry<Integer, CastStatus> entry : members.entrySet()) {
            CastStatus member = entry.getValue();
            Integer index = entry.getKey();
            long offset = member == null ? 0L : member.positionMs - leader.positionMs;
            if (member == null || member.state != PlaybackState2.PLAYING || Math.abs(offset) <= 1500L) {
                seen.remove(index);
            } else if (seen.remove(index) != null) {
                events.add(new SpeakerLeftEvent(index, offset, leader.positionMs));
            } else {
                seen.put(index, offset);
            }
        }
        if (!events.isEmpty()) {
            deadline = now + 8000L;
        }
        return events;
    }
}
