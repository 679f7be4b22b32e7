// Stand-in for React Native's NativeAnimatedModule (host runtime): the view tags whose animated props it updates.
package com.facebook.react.animated;

import com.facebook.react.bridge.ReadableArrayBuilder;

import java.util.HashSet;

public final class NativeAnimatedModule {
    private NativeAnimatedModule() {
    }

    /** Adds the tags read from JavaScript to the set of tags to update; whether the set changed. */
    public static boolean a(HashSet tags, ReadableArrayBuilder read) {
        return tags.addAll(read.tags);
    }
}
