// Stand-in for React Native's DevLoadingModule (host runtime): shows the dev server's loading messages through dev support's loading view, none without dev support; a() is the body that showMessage runs on the UI thread.
package com.facebook.react.modules.devloading;

import com.facebook.react.devsupport.interfaces.DevLoadingViewManager;

public class DevLoadingModule {
    private final DevLoadingViewManager devLoadingViewManager;

    public DevLoadingModule(DevLoadingViewManager devLoadingViewManager) {
        this.devLoadingViewManager = devLoadingViewManager;
    }

    public static void a(DevLoadingModule module, String message, Double color, Double backgroundColor, Boolean dismissButton) {
        if (module.devLoadingViewManager != null) {
            module.devLoadingViewManager.showMessage(message, color, backgroundColor, dismissButton);
        }
    }
}
