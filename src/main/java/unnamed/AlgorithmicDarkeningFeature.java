/*
 * Feature check for algorithmic WebView darkening. It counts as SDK-supported from API 33. Below
 * API 29, a positive base check is kept only when the loaded WebView package's major version is at
 * least 105.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.webkit.WebView;

import androidx.webkit.WebViewCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AlgorithmicDarkeningFeature extends FeatureCheck {
    public final Pattern versionPattern;

    public AlgorithmicDarkeningFeature() {
        super("ALGORITHMIC_DARKENING", "ALGORITHMIC_DARKENING");
        this.versionPattern = Pattern.compile("\\A\\d+");
    }

    @Override
    public final boolean isSdkSupported() {
        return Build.VERSION.SDK_INT >= 33;
    }

    @Override
    public final boolean b() {
        boolean z = super.b();
        int sdk = Build.VERSION.SDK_INT;
        // From API 29 on, or when the base check already fails, its answer stands unchanged.
        if (!z || sdk >= 29) {
            return z;
        }
        PackageInfo webViewPackageInfo;
        if (sdk >= 26) {
            webViewPackageInfo = WebView.getCurrentWebViewPackage();
        } else {
            webViewPackageInfo = WebViewCompat.getCurrentLoadedWebViewPackage();
        }
        // With no WebView package loaded, the feature is reported unavailable.
        if (webViewPackageInfo == null) {
            return false;
        }
        // The WebView major version must be at least 105.
        Matcher matcher = this.versionPattern.matcher(webViewPackageInfo.versionName);
        // The pattern takes only the digits at the start of versionName, so a name beginning 104
        // fails and one beginning 105 or higher passes.
        if (!matcher.find()) {
            return false;
        }
        if (Integer.parseInt(webViewPackageInfo.versionName.substring(matcher.start(), matcher.end())) < 105) {
            return false;
        }
        return true;
    }
}
