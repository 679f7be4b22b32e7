// expo-keep-awake's module: its wake state (the tags that keep the screen on, and the app context), made on first use.
package unnamed;

import kotlin.Lazy;

public final class PermissionStore {
    public final Lazy state;

    public PermissionStore(Lazy state) {
        this.state = state;
    }
}
