// Stand-in for Reanimated's NativeProxy (host runtime): the UI-thread runtime's bridge to native views; the props
// that a worklet sets synchronously are kept per view tag, for the view's next update; its lambda helper f runs a
// block for the proxy and returns its result.
package com.swmansion.reanimated;

import com.facebook.react.bridge.JavaOnlyMap;

import kotlin.jvm.functions.Function0;

import java.util.HashMap;
import java.util.Map;

public class NativeProxy {
    public final Map<Integer, JavaOnlyMap> uiProps = new HashMap<>();

    public void synchronouslyUpdateUIProps(int viewTag, JavaOnlyMap props) {
        uiProps.put(viewTag, props);
    }

    public static Object f(NativeProxy proxy, Function0 block) {
        return block.invoke();
    }
}
