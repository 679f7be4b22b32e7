// Stand-in for React Native's ReadableArray (host runtime): a JS array passed to native code.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    boolean isNull(int index);

    double getDouble(int index);

    String getString(int index);
}
