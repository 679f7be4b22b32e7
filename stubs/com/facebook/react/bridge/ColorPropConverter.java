// Stand-in for React Native's ColorPropConverter (host runtime): a PlatformColor object
// ({"semantic": [names]}) resolved to the first Android color resource of those names.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.res.Resources;

public final class ColorPropConverter {
    private ColorPropConverter() {
    }

    public static Integer getColor(ReadableMap value, Context context) {
        if (!value.hasKey("semantic")) return null;
        ReadableArray names = value.getArray("semantic");
        Resources resources = context.getResources();
        for (int i = 0; i < names.size(); i++) {
            String name = names.getString(i);
            int id = resources.getIdentifier(name.startsWith("@android:color/") ? name.substring(15) : name, "color",
                name.startsWith("@android:") ? "android" : context.getPackageName());
            if (id != 0) return resources.getColor(id, context.getTheme());
        }
        throw new JSApplicationCausedNativeException("None of the colors could be resolved");
    }
}
