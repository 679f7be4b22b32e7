// Stand-in for React Native's DefaultTurboModuleManagerDelegate (host runtime). Its native
// initializer makes the C++ delegate from the list of C++ module providers; here the handle
// keeps that list.
package com.facebook.react.defaults;

import com.facebook.jni.HybridData;
import java.util.ArrayList;
import java.util.List;

public class DefaultTurboModuleManagerDelegate {
    public static HybridData initHybrid(List<Object> cxxReactPackages) {
        return new HybridData(new ArrayList<>(cxxReactPackages));
    }
}
