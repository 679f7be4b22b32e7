// Stand-in for react-native-screens' Screen (host view): the screen's place in its stack.
package com.swmansion.rnscreens;

import unnamed.ScreenLifecycleState;

public class Screen {
    private final ScreenLifecycleState activityState;

    public Screen(ScreenLifecycleState activityState) {
        this.activityState = activityState;
    }

    public final ScreenLifecycleState getActivityState() {
        return activityState;
    }
}
