// Stand-in for React Native's ReactMarker (host runtime): the static list of marker listeners that loading views join and leave.
package com.facebook.react.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReactMarker {
    /** Told of each marker that the host logs. */
    public interface MarkerListener {
        void logMarker(String name, String tag, int instanceKey);
    }

    private static final List<MarkerListener> listeners = new CopyOnWriteArrayList<>();

    public static void removeListener(MarkerListener listener) {
        listeners.remove(listener);
    }
}
