package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Pair;

/**
 * Accounts listening into the listening log: the time since the running listening began becomes a
 * "listen" record of its book and day, the place reached a "progress" record, and the open session
 * follows it until it is sealed.
 */
public final class TrackerType {
    /** The running listening; null while nothing plays. */
    public Pending pending;
    /**
     * Where the listening that the tracker last recorded began: (book id, (start location, start
     * position)); it outlives the log's session until the tracker seals (MultiActionHandler's kind 5).
     */
    public Pair<String, Pair<String, Long>> lastPosition;

    /** Starts accounting listening from a place. */
    public void start(ListeningLog log, SessionRef ref, long elapsedRealtime, long now) {
        record(log, ref, elapsedRealtime, now);
        pending = new Pending(ref, elapsedRealtime);
    }

    /**
     * Records the running listening up to now at the place reached, and goes on from there. A null
     * place (nothing resolvable) ends the running listening without a record.
     */
    public void record(ListeningLog log, SessionRef ref, long elapsedRealtime, long now) {
        Pending running = pending;
        if (running == null || ref == null) {
            pending = null;
            return;
        }
        long ms = Math.max(0L, elapsedRealtime - running.since);
        ListeningSession session = log.session;
        // Another book's session is closed before this book's begins.
        if (session != null && !session.bookId.equals(ref.id)) {
            seal(log);
            session = null;
        }
        if (ms > 0) {
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now));
            log.records.add(new ListenEvent(log.nextSeq++, ms, ref.id, ref.title, day));
            log.trimRecords();
        }
        session = session == null
                ? new ListeningSession(ref.id, running.ref.start, running.ref.end, ref.start, ref.end, now, ms)
                : new ListeningSession(session.bookId, session.startLocation, session.startPositionMs, ref.start, ref.end,
                        now, session.reportedElapsedMs + ms);
        log.session = session;
        lastPosition = new Pair<>(session.bookId, new Pair<>(session.startLocation, session.startPositionMs));
        log.addRecord("progress", ref.id, now, ref.start, ref.end, new Pair<>(session.startLocation, session.startPositionMs));
        pending = new Pending(ref, elapsedRealtime);
    }

    /**
     * SwitchFunction1's move between two places (a seek, a change of part): the listening is
     * recorded at the place left; within the same book it goes on from the place reached.
     */
    public void move(ListeningLog log, SessionRef from, SessionRef to, long elapsedRealtime, long now) {
        if (from == null) {
            record(log, to, elapsedRealtime, now);
            return;
        }
        record(log, from, elapsedRealtime, now);
        if (to != null && to.id.equals(from.id)) {
            if (pending != null) {
                pending = new Pending(to, elapsedRealtime);
            }
            ListeningSession session = log.session;
            if (session != null && to.id.equals(session.bookId)) {
                log.session = new ListeningSession(session.bookId, session.startLocation, session.startPositionMs,
                        to.start, to.end, now, session.reportedElapsedMs);
            }
        }
    }

    /**
     * PlaybackActionHandler's sealing of the open session: the running listening is dropped, and an
     * open session is written once as a "pause" record and then closed.
     */
    public void seal(ListeningLog log) {
        pending = null;
        lastPosition = null;
        ListeningSession session = log.session;
        if (session != null) {
            log.addRecord("pause", session.bookId, session.lastAt, session.lastLocation, session.lastPositionMs,
                    new Pair<>(session.startLocation, session.startPositionMs));
            log.session = null;
        }
    }
}
