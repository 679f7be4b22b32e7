package unnamed;

/** Process-wide settings that the start fills in. */
public final class ExecutorProvider {

    /** The React Native release level whose feature flags the app runs with. */
    public static ReleaseLevel releaseLevel = ReleaseLevel.STABLE;

    private ExecutorProvider() {
    }
}
