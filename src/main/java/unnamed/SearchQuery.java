package unnamed;

import java.util.Locale;

/** A search's query and how well a book matches it: its whole title 1, part of the title 0.8, every word in title or subtitle 0.5. */
public final class SearchQuery {
    public final String text;
    private final String[] words;

    public SearchQuery(String query) {
        this.text = query.trim().toLowerCase(Locale.ROOT);
        this.words = text.split("\\s+");
    }

    /** The score of a title and subtitle; null when they don't match, or the query is blank. */
    public Double score(String title, String subtitle) {
        if (text.isEmpty()) {
            return null;
        }
        String name = title.toLowerCase(Locale.ROOT);
        String all = name + " " + (subtitle != null ? subtitle.toLowerCase(Locale.ROOT) : "");
        if (name.equals(text)) {
            return 1.0;
        }
        if (name.contains(text)) {
            return 0.8;
        }
        for (String word : words) {
            if (!all.contains(word)) {
                return null;
            }
        }
        return 0.5;
    }
}
