package unnamed;

import androidx.window.extensions.layout.WindowLayoutComponent;

import com.facebook.soloader.SoLoader;

import java.util.regex.Pattern;

/**
 * Each kind builds a different value: 0 a regex, 1 a window layout backend or null, and any other
 * kind a native library load check.
 */
public final class LazyFactory implements Thunk {
    public final int kind;

    public LazyFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Matches one ";name=value" parameter. Group 1 is the name, group 2 a token value
                // and group 3 a quoted value without its quotes. The name=value part is optional,
                // so a bare ";" matches.
                return Pattern.compile(";\\s*(?:\\s*([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)\\s*=\\s*(?:([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)|\"([^\"]*)\"))?\\s*");
            case 1:
                try {
                    ClassLoader classLoader = WindowExtensionsHost.class.getClassLoader();
                    WindowExtensionsLoader loader = classLoader != null ? new WindowExtensionsLoader(classLoader, new ClassLoaderHelper(classLoader, 0)) : null;
                    if (loader != null) {
                        WindowLayoutComponent component = loader.getWindowLayoutComponent();
                        if (component != null) {
                            ClassLoaderHelper helper = new ClassLoaderHelper(classLoader, 0);
                            // Pick the backend matching the extensions API level
                            int level = ExtensionsVersion.apiLevel();
                            // Levels 9 and up, 6 to 8, 2 to 5, and 1 each get their own backend; 0
                            // or below gets the plain LayoutBackend.
                            if (level >= 9) {
                                return new LayoutBackendV9(component, helper);
                            }
                            if (level >= 6) {
                                return new LayoutBackendV6(component, helper);
                            }
                            if (level >= 2) {
                                return new LayoutBackendV2(component, helper);
                            }
                            if (level == 1) {
                                return new LayoutBackendV1(component, helper);
                            }
                            return new LayoutBackend();
                        }
                    }
                } catch (Throwable e) {
                    // Any Throwable, class-loading errors included, yields null instead of
                    // propagating.
                    return null;
                }
                return null;
            default:
                Object obj;
                try {
                    // True only when SoLoader.m returns without throwing.
                    obj = SoLoader.m("expo-modules-worklets");
                } catch (Throwable th) {
                    obj = new Failure(th);
                }
                return Boolean.valueOf(!(obj instanceof Failure));
        }
    }
}
