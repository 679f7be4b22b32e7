// Stand-in for react-native-screens' ScreenFragment (host fragment): the fragment of one screen; a0 is its getScreen.
package com.swmansion.rnscreens;

import unnamed.ScreenFragmentHandle;

public class ScreenFragment implements ScreenFragmentHandle {
    private final Screen screen;

    public ScreenFragment(Screen screen) {
        this.screen = screen;
    }

    public final Screen a0() {
        return screen;
    }
}
