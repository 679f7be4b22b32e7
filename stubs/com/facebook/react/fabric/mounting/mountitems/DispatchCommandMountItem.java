// Stand-in for React Native's DispatchCommandMountItem (host runtime): a command for a view (its surface, tag and command id) to run at mount time.
package com.facebook.react.fabric.mounting.mountitems;

public class DispatchCommandMountItem {
    public final int surfaceId;
    public final int reactTag;
    public final String commandId;

    public DispatchCommandMountItem(int surfaceId, int reactTag, String commandId) {
        this.surfaceId = surfaceId;
        this.reactTag = reactTag;
        this.commandId = commandId;
    }
}
