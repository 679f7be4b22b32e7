package unnamed;

import java.util.ArrayList;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Reads the saved journal ("journal") and the playlist of its book ("journalPlaylist"). */
public final class JournalParser {
    private JournalParser() {
    }

    /** The saved place, or null when none is stored or it can't be read. */
    public static JournalEntry parseEntry(String journal) {
        if (journal == null) return null;
        try {
            return JournalEntry.parse(new JSONObject(journal));
        } catch (JSONException e) {
            return null;
        }
    }

    /** The saved place with its book; null unless both are stored, readable and of the same book. */
    public static Pair<JournalEntry, Journal> parse(String journal, String playlist) {
        JournalEntry entry = parseEntry(journal);
        if (entry == null || playlist == null) return null;
        try {
            JSONObject book = new JSONObject(playlist);
            JSONArray parts = book.getJSONArray("parts");
            ArrayList<String> locations = new ArrayList<>(parts.length());
            for (int i = 0; i < parts.length(); i++) {
                locations.add(parts.getJSONObject(i).getString("fileLocation"));
            }
            if (!entry.bookId.equals(book.getString("bookId"))) return null;
            return new Pair<>(entry, new Journal(entry.bookId, locations));
        } catch (JSONException e) {
            return null;
        }
    }
}
