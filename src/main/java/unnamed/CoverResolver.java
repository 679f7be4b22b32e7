package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Finds the cover of a book id: its artwork in the car library, else an image beside the journal book's first part. */
public final class CoverResolver {
    /** The file name endings that CoverProvider serves. */
    public static final List<String> imageExtensions = Arrays.asList(".png", ".jpg", ".jpeg", ".webp", ".gif");

    private CoverResolver() {
    }

    public static String resolve(String id, HomeData home, Journal journal) {
        for (HomeItem item : books(home)) {
            if (item.entry.id.equals(id) && item.entry.artwork != null) return item.entry.artwork;
        }
        if (journal == null || !journal.bookId.equals(id) || journal.fileLocations.isEmpty()) return null;
        File folder = new File(journal.fileLocations.get(0).replaceFirst("^file://", "")).getParentFile();
        File[] files = folder != null ? folder.listFiles() : null;
        if (files == null) return null;
        Arrays.sort(files);
        for (File file : files) {
            for (String extension : imageExtensions) {
                if (file.getName().toLowerCase().endsWith(extension)) return file.getPath();
            }
        }
        return null;
    }

    /** Every book of the library: the rows, the lists' books and the library. */
    public static List<HomeItem> books(HomeData home) {
        ArrayList<HomeItem> all = new ArrayList<>();
        all.addAll(home.continueListening);
        all.addAll(home.onPhone);
        all.addAll(home.podcasts);
        all.addAll(home.upNext);
        for (Object list : home.lists) all.addAll(((Playlist) list).items);
        all.addAll(home.library);
        return all;
    }
}
