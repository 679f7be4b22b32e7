// Stand-in for React Native's UIManagerHelper (host runtime): the surface a context's views belong to.
package com.facebook.react.uimanager;

import android.content.Context;

public final class UIManagerHelper {
    private UIManagerHelper() {
    }

    /** The surface id of the context's views: the stand-in host runs no Fabric surfaces, so every context is outside one (-1). */
    public static int getSurfaceId(Context context) {
        return -1;
    }
}
