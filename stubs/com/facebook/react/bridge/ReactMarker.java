// Stand-in for React Native's ReactMarker (host runtime): where loading views leave the marker listeners; on the JVM the host logs no marker and none joins.
package com.facebook.react.bridge;

public final class ReactMarker {
    /** Told of each marker that the host logs. */
    public interface MarkerListener {
        void logMarker(String name, String tag, int instanceKey);
    }

    public static void removeListener(MarkerListener listener) {
    }
}
