// A toolbar icon load still running (react-native-screens); the cached drawable stands in meanwhile.
package unnamed;

public final class IconLoadPending implements IconLoadResult {
    public static final IconLoadPending INSTANCE = new IconLoadPending();

    private IconLoadPending() {
    }
}
