// Stand-in for React Native's HasChildPressedStateDelay (host runtime): a view whose
// delayPressIn prop says whether its children's pressed state is delayed.
package com.facebook.react.uimanager;

public interface HasChildPressedStateDelay {
    void setHasChildPressedStateDelay(Boolean value);
}
