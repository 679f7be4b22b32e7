// Stand-in for React Native's WritableMap (host runtime): a map of values on its way to JS.
package com.facebook.react.bridge;

public interface WritableMap {
    void putDouble(String key, double value);

    void putNull(String key);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putString(String key, String value);

    void putArray(String key, ReadableArray value);

    void putMap(String key, WritableMap value);
}
