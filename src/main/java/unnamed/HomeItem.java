package unnamed;

import org.json.JSONArray;

/** A book of the car library: its entry and its parts, in setQueue's form ({fileLocation, title, bookTitle}). */
public final class HomeItem {
    public final MediaEntry entry;
    public final JSONArray parts;

    public HomeItem(MediaEntry entry, JSONArray parts) {
        this.entry = entry;
        this.parts = parts;
    }
}
