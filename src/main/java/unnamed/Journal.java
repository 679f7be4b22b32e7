package unnamed;

import java.util.List;

/** The book of the saved journal: its id and the locations of its parts, in order. */
public final class Journal {
    public final String bookId;
    public final List<String> fileLocations;

    public Journal(String bookId, List<String> fileLocations) {
        this.bookId = bookId;
        this.fileLocations = fileLocations;
    }
}
