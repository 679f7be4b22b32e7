/*
 * Delegates creation of the native hybrid handle for a list of objects to
 * DefaultTurboModuleManagerDelegate.initHybrid.
 */
package unnamed;

import com.facebook.jni.HybridData;
import com.facebook.react.defaults.DefaultTurboModuleManagerDelegate;

import java.util.List;

public final class HybridDataFactory {
    public final HybridData initHybrid(final List<Object> list) {
        return DefaultTurboModuleManagerDelegate.initHybrid(list);
    }
}
