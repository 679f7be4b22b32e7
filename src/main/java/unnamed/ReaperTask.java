// expo-updates' reaper run (TaskCoroutine kind 7): the updates folder and what it keeps, the launcher's current state, and where a failure is logged.
package unnamed;

import java.io.File;
import java.util.Comparator;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class ReaperTask {
    /** The updates folder: a folder per stored update, named by its id. */
    public final File source;
    /** Ids of updates kept whatever their age (the embedded one, one being loaded). */
    public final Set<String> store;
    /** How many updates older than the launched one are kept (to fall back on). */
    public final int settings;
    /** The launcher's current state; its data is the launched update's id. */
    public final Function0<Snapshot> supplier;
    /** Orders the update folders oldest first. */
    public final Comparator<File> extras;
    public final IssueLogger logger;

    public ReaperTask(File source, Set<String> store, int settings, Function0<Snapshot> supplier, Comparator<File> extras, IssueLogger logger) {
        this.source = source;
        this.store = store;
        this.settings = settings;
        this.supplier = supplier;
        this.extras = extras;
        this.logger = logger;
    }
}
