package unnamed;

import java.util.List;

/** One file of a download job: its name in the book's folder, its size, and the URLs (mirrors) it is fetched from. */
public final class BookFile {
    public final String name;
    public final long size;
    public final List<String> urls;

    public BookFile(String name, long size, List<String> urls) {
        this.name = name;
        this.size = size;
        this.urls = urls;
    }

    /** The first URL the file is fetched from. */
    public String getSource() {
        return urls.get(0);
    }

    /** The second URL, a mirror of the first, or null. */
    public String getMirror() {
        return urls.size() > 1 ? urls.get(1) : null;
    }
}
