package unnamed;

/**
 * Holds only constants. Both modes are their enum's DEFAULT value.
 */
public abstract class DefaultSettings {

    public static final DisplayMode primaryMode = DisplayMode.DEFAULT;
    public static final AudioFocusMode secondaryMode = AudioFocusMode.DEFAULT;


}
