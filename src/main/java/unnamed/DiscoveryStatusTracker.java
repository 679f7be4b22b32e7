/*
 * Counts device-discovery events per media type and sums them up for the cast types in a status
 * map. recordEvent checks the event and type against fixed sets and forwards them to eventSink. It
 * then tallies a bounded map of distinct event/type/code triples and updates a per-type
 * GroupStats. buildStatus reads only those GroupStats and the searching flag. Both methods are
 * synchronized on the tracker, so neither sees the maps half-updated by the other.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.jvm.functions.Function3;

public final class DiscoveryStatusTracker {
    public static final Set discoveryEvents = ArrayUtils.setOf(new String[]{"started", "start-failed", "stop-failed", "found", "resolve-failed", "resolve-timeout", "no-address", "added", "lost"});
    public static final Set mediaTypes = ArrayUtils.setOf(new String[]{"cast", "fcast", "upnp"});
    public static final List castTypes = ListUtils.listOf(new String[]{"cast", "fcast"});
    /**
     * Keyed by "event type code" and holds at most 64 keys; a repeat only raises the count and
     * keeps the first timestamp.
     */
    public final LinkedHashMap activeEntries;
    public final Thunk clock;
    public final LinkedHashMap groupStats;
    public boolean searching;
    public final Function3 eventSink;

    public DiscoveryStatusTracker(TriDispatcher triDispatcher) {
        Thunk systemClock = ElapsedRealtimeFunction.INSTANCE;
        this.clock = systemClock;
        this.eventSink = triDispatcher;
        this.activeEntries = new LinkedHashMap();
        this.groupStats = new LinkedHashMap();
    }

    public final synchronized boolean recordEvent(String str, Integer num, String str2) {
        Integer num2;
        // A null type throws here, and an unlisted event or type throws before anything is
        // recorded.
        str2.getClass();
        if (!discoveryEvents.contains(str)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (!mediaTypes.contains(str2)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        // The sink sees every valid event, including ones that are not stored or that make this
        // return false.
        this.eventSink.invoke(str, str2, num);
        // A null code leaves the key ending in a space, so "lost cast " and "lost cast 0" are
        // different keys.
        String str3 = str + " " + str2 + " " + (num == null ? "" : num);
        ActiveEntry activeEntry = (ActiveEntry) this.activeEntries.get(str3);
        if (activeEntry != null) {
            LinkedHashMap linkedHashMap = this.activeEntries;
            int i = activeEntry.count + 1;
            long j = activeEntry.timestamp;
            String str4 = activeEntry.event;
            String str5 = activeEntry.type;
            Integer num3 = activeEntry.code;
            str5.getClass();
            num2 = num;
            linkedHashMap.put(str3, new ActiveEntry(j, str4, str5, num3, i));
        } else {
            num2 = num;
            // New keys past 64 are dropped, while keys already present keep counting.
            if (this.activeEntries.size() < 64) {
                this.activeEntries.put(str3, new ActiveEntry(((Number) this.clock.invoke()).longValue(), str, str2, num2, 1));
            }
        }
        LinkedHashMap linkedHashMap2 = this.groupStats;
        Object defaultValue = linkedHashMap2.get(str2);
        if (defaultValue == null) {
            defaultValue = new GroupStats();
            linkedHashMap2.put(str2, defaultValue);
        }
        GroupStats groupStats3 = (GroupStats) defaultValue;
        switch (str) {
            case "started":
                groupStats3.startFailure = null;
                break;
            case "start-failed":
                // A start failure with no code is stored as -1, so it still reads as a failure.
                if (num2 == null) {
                    num2 = -1;
                }
                groupStats3.startFailure = num2;
                break;
            case "added":
                groupStats3.added++;
                break;
            case "found":
                groupStats3.found++;
                break;
            case "resolve-failed":
            case "no-address":
            case "resolve-timeout":
                groupStats3.lastEvent = str;
                groupStats3.lastCode = num;
                break;
            // stop-failed and lost change no stats and return false, but their entry and their
            // type's GroupStats have already been created.
            default:
                return false;
        }
        return true;
    }

    public final synchronized Map buildStatus() {
        ArrayList arrayList;
        Integer num;
        Object obj;
        List list = castTypes;
        arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            GroupStats groupStats = (GroupStats) this.groupStats.get((String) it.next());
            if (groupStats != null) {
                arrayList.add(groupStats);
            }
        }
        // Finds the first non-null start failure, checking cast before fcast.
        Iterator it2 = castTypes.iterator();
        while (true) {
            if (!it2.hasNext()) {
                num = null;
                break;
            }
            GroupStats groupStats2 = (GroupStats) this.groupStats.get((String) it2.next());
            Integer num2 = groupStats2 != null ? groupStats2.startFailure : null;
            if (num2 != null) {
                num = num2;
                break;
            }
        }
        int i = 0;
        int sumOf = 0;
        for (Object item : arrayList) {
            sumOf += ((GroupStats) item).found;
        }
        int sumOf2 = 0;
        for (Object item : arrayList) {
            sumOf2 += ((GroupStats) item).added;
        }
        // Walks backwards, so the last group in list order with a resolve problem wins: fcast over
        // cast.
        ListIterator listIterator = arrayList.listIterator(arrayList.size());
        while (true) {
            if (!listIterator.hasPrevious()) {
                obj = null;
                break;
            }
            obj = listIterator.previous();
            if (((GroupStats) obj).lastEvent != null) {
                break;
            }
        }
        GroupStats groupStats3 = (GroupStats) obj;
        // A start failure outranks everything else. Otherwise a resolve problem is reported only
        // when something was found but nothing added: cast found 3, added 0 and last
        // resolve-timeout with code 5 gives problem resolve-timeout and code 5.
        Pair pair = num != null ? new Pair("start-failed", num) : (sumOf <= 0 || sumOf2 != 0 || groupStats3 == null) ? new Pair(null, null) : new Pair(groupStats3.lastEvent, groupStats3.lastCode);
        String str3 = (String) pair.getFirst();
        Integer num3 = (Integer) pair.getSecond();
        Pair pair2 = new Pair("searching", Boolean.valueOf(this.searching));
        Pair pair3 = new Pair("problem", str3);
        Pair pair4 = new Pair("code", num3);
        Pair pair5 = new Pair("found", Integer.valueOf(sumOf));
        GroupStats groupStats4 = (GroupStats) this.groupStats.get("upnp");
        if (groupStats4 != null) {
            i = groupStats4.added;
        }
        // found counts the cast types only, while added also includes upnp.
        return MapBuilder.mapOf(pair2, pair3, pair4, pair5, new Pair("added", Integer.valueOf(sumOf2 + i)));
    }
}
