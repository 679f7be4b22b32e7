// Stand-in for React Native's DebuggingOverlayManager (host runtime): the manager of the debugging
// overlay view; the app only creates it (DispatchAdapter's Provider), so it holds nothing more.
package com.facebook.react.views.debuggingoverlay;

import com.facebook.react.uimanager.BaseViewManager;

public class DebuggingOverlayManager extends BaseViewManager {
}
