package unnamed;

public abstract class ConstraintTrackerLogTag {

    /**
     * Computed once when the class loads and shared by every use.
     */
    public static final String TAG = LogTags.tagWithPrefix("ConstraintTracker");
}
