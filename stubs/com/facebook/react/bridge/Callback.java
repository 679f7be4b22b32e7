// Stand-in for React Native's Callback (host runtime): a JavaScript function handed to native code, invoked with its arguments.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
