/*
 * A Function0 whose kind selects what invoke produces. Kind 0 compiles a pattern for one ";
 * name=value" parameter segment. Kind 1 builds a window-layout extension backend that matches the
 * vendor API level, or null. Any other kind reports as a Boolean whether a native library loaded.
 * Each call builds a new result, so any caching must be done by whoever calls it.
 */
package unnamed;

import androidx.window.core.ConsumerAdapter;
import androidx.window.core.ExtensionsUtil;
import androidx.window.extensions.layout.WindowLayoutComponent;
import androidx.window.layout.SafeWindowLayoutComponentProvider;
import androidx.window.layout.WindowInfoTracker;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi1;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi2;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi6;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi9;

import com.facebook.soloader.SoLoader;

import java.util.regex.Pattern;

import kotlin.Result;
import kotlin.jvm.functions.Function0;

public final class LazyFactory implements Function0 {
    public final int kind;

    public LazyFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Group 1 is the name, group 2 an unquoted value and group 3 a quoted value
                // without its quotes. For example, "; charset=utf-8" gives charset and utf-8, and
                // '; q="a b"' gives q and a b in group 3. The name=value part is optional, so a
                // bare ";" also matches.
                return Pattern.compile(";\\s*(?:\\s*([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)\\s*=\\s*(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)|\"([^\"]*)\"))?\\s*");
            case 1:
                try {
                    ClassLoader classLoader = WindowInfoTracker.class.getClassLoader();
                    // The provider and, later, the backend helper are both built from the same
                    // class loader. Without a loader, or without a component, the result is null.
                    SafeWindowLayoutComponentProvider loader = classLoader != null ? new SafeWindowLayoutComponentProvider(classLoader, new ConsumerAdapter(classLoader)) : null;
                    if (loader != null) {
                        WindowLayoutComponent component = loader.getWindowLayoutComponent();
                        if (component != null) {
                            ConsumerAdapter helper = new ConsumerAdapter(classLoader);
                            // Pick the backend matching the extensions API level
                            int level = ExtensionsUtil.INSTANCE.getSafeVendorApiLevel();
                            // Levels 9 and up, 6 to 8, 2 to 5, and 1 each get their own backend; 0
                            // or below gets the plain ExtensionWindowBackendApi0.
                            if (level >= 9) {
                                return new ExtensionWindowBackendApi9(component, helper);
                            }
                            // For example, level 7 fails the check for 9 and up, then passes this
                            // one, giving the Api6 backend.
                            if (level >= 6) {
                                return new ExtensionWindowBackendApi6(component, helper);
                            }
                            if (level >= 2) {
                                return new ExtensionWindowBackendApi2(component, helper);
                            }
                            if (level == 1) {
                                return new ExtensionWindowBackendApi1(component, helper);
                            }
                            return new ExtensionWindowBackendApi0();
                        }
                    }
                } catch (Throwable e) {
                    // Any Throwable during lookup or construction gives null, the same result as a
                    // missing component.
                    return null;
                }
                return null;
            default:
                Object obj;
                try {
                    // True only when SoLoader.loadLibrary returns without throwing.
                    obj = SoLoader.loadLibrary("expo-modules-worklets");
                } catch (Throwable th) {
                    // The Throwable is wrapped so the instanceof check below turns a failed load
                    // into false.
                    obj = new Result.Failure(th);
                }
                return Boolean.valueOf(!(obj instanceof Result.Failure));
        }
    }
}
