// A WebView feature with its framework level as a kind (androidx.webkit's ApiFeature subclasses); kind 2 is webkit's NoFramework.
package unnamed;

public class WebViewFeature extends FeatureCheck {
    public final int kind;

    public WebViewFeature(String publicName, int kind, String internalName) {
        super(publicName, internalName);
        this.kind = kind;
    }

    /** Kind 2 (webkit's ApiFeature.NoFramework): no Android release has the feature in its framework. */
    @Override
    public boolean isSdkSupported() {
        switch (kind) {
            case 2:
                return false;
            default:
                throw new IllegalArgumentException("No WebViewFeature of kind " + kind);
        }
    }

    /** Supported when the framework or the installed WebView APK has it (webkit's ApiFeature.isSupported). */
    public boolean isSupported() {
        return isSdkSupported() || b();
    }
}
