// Stand-in for React Native's ViewManagerWithGeneratedInterface (host runtime): the marker of the
// prop-setter interfaces that React Native's codegen writes for a view manager.
package com.facebook.react.uimanager;

public interface ViewManagerWithGeneratedInterface {
}
