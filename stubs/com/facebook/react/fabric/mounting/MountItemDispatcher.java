// Stand-in for React Native's MountItemDispatcher (host runtime): view commands wait here until the next mount runs them.
package com.facebook.react.fabric.mounting;

import com.facebook.react.fabric.mounting.mountitems.DispatchCommandMountItem;

import java.util.ArrayList;
import java.util.List;

public final class MountItemDispatcher {
    public final List<DispatchCommandMountItem> viewCommands = new ArrayList<>();

    /** Queues the command for the next mount; whether it was taken. */
    public boolean addViewCommandMountItem(DispatchCommandMountItem item) {
        return viewCommands.add(item);
    }
}
