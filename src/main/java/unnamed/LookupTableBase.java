package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kotlin.io.FilesKt;

/** A table of points of one curve, built for point multiplication. */
public abstract class LookupTableBase {
    public final CurveBase curve;
    public final int size;

    public LookupTableBase(CurveBase curve, int size) {
        this.curve = curve;
        this.size = size;
    }

    /**
     * expo-updates' reaper, merged into this class: deletes the stored updates older than the
     * launched one, but for the newest {@code keepOlder} of them and those in {@code kept}; the
     * launched one and newer ones stay. Nothing is deleted while no update has launched from here.
     */
    public static void runReaper(File updatesDir, Set<String> kept, int keepOlder, String launchedId, Comparator<File> order) throws IOException {
        File[] dirs = updatesDir.listFiles(File::isDirectory);
        if (launchedId == null || dirs == null) {
            return;
        }
        List<File> updates = Arrays.asList(dirs);
        updates.sort(order);
        int launched = 0;
        while (launched < updates.size() && !updates.get(launched).getName().equals(launchedId)) {
            launched++;
        }
        if (launched == updates.size()) {
            return;
        }
        for (int i = 0; i < launched - keepOlder; i++) {
            File dir = updates.get(i);
            if (!kept.contains(dir.getName()) && !FilesKt.deleteRecursively(dir)) {
                throw new IOException("Could not delete the update " + dir.getName());
            }
        }
    }
}
