package unnamed;

public abstract class WorkForegroundTags {
    /**
     * The tag is computed once, when the class loads.
     */
    public static final String TAG = TagUtils.tagOf("WorkForegroundRunnable");
}
