// A react-native-screens stack (rnscreens' ScreenStack) as its fragment filter sees it: the fragments being dismissed.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class ScreenStackHost {
    public final Set<ScreenFragmentHandle> dismissed = new HashSet<>();
}
