package unnamed;

/** Root of InsetsCompat's per-API impls (androidx's WindowInsetsCompat.Impl): before API 28 a window has no cutout. */
public class WindowInsetsImpl {
    public final InsetsCompat host;

    public WindowInsetsImpl(InsetsCompat host) {
        this.host = host;
    }

    /** Nothing to consume without a cutout: the insets stay as they are. */
    public InsetsCompat consumeDisplayCutout() {
        return host;
    }

    /** No cutout. */
    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }

    /** Whether two system UI visibility masks agree. */
    public static boolean equalsCore(int mask, int otherMask) {
        return mask == otherMask;
    }
}
