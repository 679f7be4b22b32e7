// Stand-in for React Native's DevLoadingViewManager (host runtime): the dev support's banner that shows what the dev server is loading.
package com.facebook.react.devsupport.interfaces;

public interface DevLoadingViewManager {
    /** Shows the message, in the given colors (ARGB as doubles, null for the default) and with a dismiss button when asked. */
    void showMessage(String message, Double color, Double backgroundColor, Boolean dismissButton);
}
