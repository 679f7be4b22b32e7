// Stand-in for React Native's ReactInstance (host runtime): the JavaScript instance; calls into JS modules are queued as the JS side would take them.
package com.facebook.react.runtime;

import com.facebook.react.bridge.NativeArray;

import java.util.ArrayList;
import java.util.List;

public class ReactInstance {
    /** The calls made, in order: module, method, arguments. */
    public final List<Object[]> calls = new ArrayList<>();

    public void callFunctionOnModule(String moduleName, String methodName, NativeArray args) {
        calls.add(new Object[]{moduleName, methodName, args});
    }
}
