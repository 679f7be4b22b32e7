// Owner of a saved-state registry (TaskRunnable2 case 8 restores the host's saved bundle into it).
package unnamed;

import android.os.Bundle;

public final class StateController {
    public final Registry registry = new Registry();

    /** Saved state restored from a bundle; each key's state is handed out once. */
    public static final class Registry {
        private Bundle restored;

        public void restore(Bundle bundle) {
            restored = bundle;
        }

        public Bundle consumeRestoredStateForKey(String key) {
            if (restored == null) {
                return null;
            }
            Bundle state = restored.getBundle(key);
            restored.remove(key);
            return state;
        }
    }
}
