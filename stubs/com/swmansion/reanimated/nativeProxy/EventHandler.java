// Stand-in for Reanimated's nativeProxy.EventHandler (host runtime): its lambda helper c runs the given block and returns its result.
package com.swmansion.reanimated.nativeProxy;

import kotlin.jvm.functions.Function0;

public final class EventHandler {
    private EventHandler() {
    }

    public static Object c(Function0 block) {
        return block.invoke();
    }
}
