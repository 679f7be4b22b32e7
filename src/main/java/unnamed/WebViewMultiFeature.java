/*
 * Reports whether a WebView feature can be used, picking a multi-process or a multi-profile check
 * by variant. Both checks combine the base feature check with a feature-flag lookup. The
 * multi-process check also asks the WebView glue whether multi-process is actually enabled at
 * runtime.
 */
package unnamed;

import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;

public final class WebViewMultiFeature extends WebViewFeature {
   // 0 checks the multi-process feature, any other value the multi-profile feature
   public final int variant;

   public WebViewMultiFeature(String name, int variant, String internalName) {
      super(name, 2, internalName);
      this.variant = variant;
   }

   private final boolean isSupported$multiprocess() {
      boolean available = super.isSupported();
      boolean supported = false;
      if (available) {
         available = MediaProtocolUtils.isFeatureAvailable("MULTI_PROCESS");
         if (available) {
            if (WebViewFeatureInternal.MULTI_PROCESS.isSupportedByWebView()) {
               // This reads the runtime state, so a WebView that supports the feature but runs
               // single-process gives false.
               supported = WebViewGlueCommunicator.getFactory().getStatics().isMultiProcessEnabled();
            } else {
               // Logged rather than thrown, so the result stays false.
               Logger3.unsupported("This method is not supported by the current version of the framework and the current WebView APK");
            }
         }
      }

      return supported;
   }

   private final boolean isSupported$multiprofile() {
      boolean available = MediaProtocolUtils.isFeatureAvailable("MULTI_PROFILE");
      return available && super.isSupported();
   }

   @Override
   public final boolean isSupported() {
      switch (this.variant) {
         case 0:
            return this.isSupported$multiprocess();
         default:
            return this.isSupported$multiprofile();
      }
   }
}
