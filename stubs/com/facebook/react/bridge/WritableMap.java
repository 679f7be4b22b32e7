// Stand-in for React Native's WritableMap (host runtime): a map of values on its way to JS.
package com.facebook.react.bridge;

public interface WritableMap {
    void putDouble(String key, double value);
}
