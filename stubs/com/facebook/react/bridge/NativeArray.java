// Stand-in for React Native's NativeArray (host runtime): an array of arguments handed to JavaScript.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class NativeArray {
    public final List<Object> values = new ArrayList<>();

    @Override
    public String toString() {
        return values.toString();
    }
}
