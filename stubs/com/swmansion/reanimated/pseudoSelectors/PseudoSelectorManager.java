// Stand-in for reanimated's PseudoSelectorManager (host runtime): the views whose :hover it tracks with their touch hosts, and how many users each host's touch listener has; c() is the detach action of a :hover.
package com.swmansion.reanimated.pseudoSelectors;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class PseudoSelectorManager {
    final Map<View, View> hoverHosts = new HashMap<>();
    final Map<View, Integer> touchHostRefs = new HashMap<>();

    /** Stops tracking the view's :hover and releases its host's touch listener, removed with the last user. */
    public static void c(PseudoSelectorManager manager, View view, View host) {
        manager.hoverHosts.remove(view);
        int count = manager.touchHostRefs.getOrDefault(host, 0);
        if (count > 1) {
            manager.touchHostRefs.put(host, count - 1);
            return;
        }
        manager.touchHostRefs.remove(host);
        host.setOnTouchListener(null);
    }
}
