/*
 * Keeps an in-memory listening log and turns it into a JSON string. addRecord appends a
 * ListenEvent2 stamped with the next sequence number and keeps at most one raw progress entry per
 * book. It then calls trimRecords to hold the list at 3000 entries. toJson walks the records in
 * order, writing ListenEvent entries as kind listen and ListenEvent2 entries with their own kind,
 * followed by the session or null. All fields are public and mutable, so callers share the records
 * list and counters directly.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The listening log: an epoch, the next sequence number, the sealed-through mark, the ordered
 * records and the in-progress session, serialisable to JSON.
 */
public final class ListeningLog {
  /** Upper bound on the number of records kept. */
  private static final int MAX_RAW_RECORDS = 3000;

  public final String epoch;
  /**
   * Sequence number that addRecord gives to the next record before incrementing it; a log built
   * with the one-argument constructor starts at 1.
   */
  public long nextSeq;
  /**
   * No method of this class changes it; toJson writes it as stored.
   */
  public long sealedThrough;
  /**
   * May be null, in which case toJson writes an explicit JSON null.
   */
  public ListeningSession session;
  /** The ordered log body. */
  public final ArrayList<LogEntry> records;

  public ListeningLog(
      String epoch,
      long nextSeq,
      long sealedThrough,
      List<? extends LogEntry> records,
      ListeningSession session) {
    this.epoch = epoch;
    this.nextSeq = nextSeq;
    this.sealedThrough = sealedThrough;
    this.session = session;
    // Copies the given records into a new list, so later changes to the caller's list do not
    // affect this log; the copy is not trimmed here.
    this.records = new ArrayList<>(records);
  }

  public ListeningLog(String epoch) {
    // A fresh log starts numbering at 1, has sealedThrough 0, and holds no records and no session.
    this(epoch, 1L, 0L, java.util.Collections.<LogEntry>emptyList(), null);
  }

  /**
   * Appends one ListenEvent2 record. kind must be non-null because it is compared with equals. The
   * progress dedupe matches bookId with Objects.equals, so a null bookId replaces an earlier
   * progress entry whose bookId is also null. A null start leaves both start fields null.
   */
  public final void addRecord(
      String kind,
      String bookId,
      long at,
      String fileLocation,
      long filePositionMs,
      Pair<String, Long> start) {
    if (kind.equals("progress")) {
      // Drop any older raw `progress` for this book so only the newest is kept.
      records.removeIf(
          entry ->
              entry instanceof ListenEvent2
                  && "progress".equals(((ListenEvent2) entry).kind)
                  && Objects.equals(((ListenEvent2) entry).bookId, bookId));
    }
    // nextSeq++ stamps the current value and then advances it; in a fresh log the first record
    // gets seq 1 and nextSeq becomes 2.
    records.add(
        new ListenEvent2(
            nextSeq++,
            kind,
            bookId,
            at,
            fileLocation,
            filePositionMs,
            start != null ? start.getFirst() : null,
            start != null ? start.getSecond() : null));
    // Trimming after every append keeps the list at no more than MAX_RAW_RECORDS entries.
    trimRecords();
  }

  /**
   * Serialises the log to JSON. `startLocation` / `startPositionMs` / `session` are emitted as
   * explicit `null` when absent.
   */
  public final String toJson() {
    try {
      JSONObject json =
          new JSONObject()
              .put("epoch", epoch)
              .put("nextSeq", nextSeq)
              .put("sealedThrough", sealedThrough);
      ArrayList<JSONObject> entries = new ArrayList<>(records.size());
      for (LogEntry entry : records) {
        JSONObject entryJson;
        // ListenEvent entries are always written with kind listen plus title, day and ms, while
        // ListenEvent2 entries keep their stored kind and position fields.
        if (entry instanceof ListenEvent) {
          ListenEvent listen = (ListenEvent) entry;
          entryJson =
              new JSONObject()
                  .put("seq", listen.seq)
                  .put("kind", "listen")
                  .put("bookId", listen.bookId)
                  .put("title", listen.title)
                  .put("day", listen.day)
                  .put("ms", listen.ms);
        } else {
          if (!(entry instanceof ListenEvent2)) {
            // Any other LogEntry type stops serialisation with this exception.
            throw new kotlin.NoWhenBranchMatchedException();
          }
          ListenEvent2 progress = (ListenEvent2) entry;
          Object startLocation = progress.startLocation;
          if (startLocation == null) {
            // org.json drops a key whose value is Java null, so JSONObject.NULL keeps the key
            // present with a null value.
            startLocation = JSONObject.NULL;
          }
          Object startPositionMs = progress.startPositionMs;
          if (startPositionMs == null) {
            startPositionMs = JSONObject.NULL;
          }
          entryJson =
              new JSONObject()
                  .put("seq", progress.seq)
                  .put("kind", progress.kind)
                  .put("bookId", progress.bookId)
                  .put("at", progress.at)
                  .put("fileLocation", progress.fileLocation)
                  .put("filePositionMs", progress.filePositionMs)
                  .put("startLocation", startLocation)
                  .put("startPositionMs", startPositionMs);
        }
        entries.add(entryJson);
      }
      json.put("records", new JSONArray(entries));
      ListeningSession session = this.session;
      Object sessionJson;
      if (session != null) {
        sessionJson =
            new JSONObject()
                .put("bookId", session.bookId)
                .put("startLocation", session.startLocation)
                .put("startPositionMs", session.startPositionMs)
                .put("lastLocation", session.lastLocation)
                .put("lastPositionMs", session.lastPositionMs)
                .put("lastAt", session.lastAt)
                .put("reportedElapsedMs", session.reportedElapsedMs);
      } else {
        sessionJson = JSONObject.NULL;
      }
      return json.put("session", sessionJson).toString();
    } catch (JSONException e) {
      // sneakyThrow rethrows the checked JSONException without wrapping it, so callers receive it
      // even though toJson declares no exception.
      throw ListeningLog.<RuntimeException>sneakyThrow(e);
    }
  }

  /** Caps the number of records, dropping the oldest `progress` entries first. */
  public final void trimRecords() {
    // Example: 3002 records holding one progress entry give excess 2. The first loop removes that
    // entry, leaving excess 1, and the second loop then removes the oldest record.
    int excess = records.size() - MAX_RAW_RECORDS;
    if (excess > 0) {
      Iterator<LogEntry> it = records.iterator();
      // Scans from the front, so the oldest progress entries are removed first, and stops as soon
      // as enough are gone.
      while (excess > 0 && it.hasNext()) {
        LogEntry entry = it.next();
        if (entry instanceof ListenEvent2 && ((ListenEvent2) entry).kind.equals("progress")) {
          it.remove();
          excess--;
        }
      }
      // If still over, drop the oldest of whatever remains.
      while (records.size() > MAX_RAW_RECORDS) {
        // Removing index 0 drops the oldest remaining record, whatever its kind.
        records.remove(0);
      }
    }
  }

  /** Rethrows the given throwable unchanged without declaring it. */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so any throwable passes through unchecked; the
    // RuntimeException return type only lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }
}
