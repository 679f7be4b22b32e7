package unnamed;

/** The build's constants, as the Android build generates them. */
public final class BuildConfig {
    public static final int VERSION_CODE = 1;
}
