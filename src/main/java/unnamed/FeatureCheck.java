package unnamed;

import androidx.webkit.internal.WebViewGlueCommunicator;

import java.util.Arrays;

/** A WebView feature known by its public and internal names (androidx.webkit's ApiFeature). */
public abstract class FeatureCheck {
    public final String publicName;
    public final String internalName;

    public FeatureCheck(String publicName, String internalName) {
        this.publicName = publicName;
        this.internalName = internalName;
    }

    /** Whether the Android framework itself has the feature. */
    public abstract boolean isSdkSupported();

    /** Whether the installed WebView APK reports the feature by its internal name. */
    public boolean b() {
        return Arrays.asList(WebViewGlueCommunicator.getFactory().getWebViewFeatures()).contains(this.internalName);
    }
}
