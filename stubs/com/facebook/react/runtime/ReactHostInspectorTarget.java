// Stand-in for React Native's ReactHostInspectorTarget (host runtime): the debugger's view of a host; it keeps the frame timings it is given.
package com.facebook.react.runtime;

import com.facebook.react.devsupport.inspector.FrameTimingSequence;

import java.util.ArrayList;
import java.util.List;

public final class ReactHostInspectorTarget {
    public final List<FrameTimingSequence> frameTimings = new ArrayList<>();

    public void recordFrameTimings(FrameTimingSequence frameTimingSequence) {
        frameTimings.add(frameTimingSequence);
    }
}
