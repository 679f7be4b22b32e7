// Stand-in for react-native-gesture-handler's GestureHandler: the state and relations the app's code reads of a handler.
package com.swmansion.gesturehandler.core;

import android.util.SparseArray;

public class GestureHandler {
    public static final int STATE_UNDETERMINED = 0;

    public int tag;
    public int state = STATE_UNDETERMINED;
    public boolean isAwaiting;
    public boolean disallowInterruption;
    /** Per pointer id, the handler's own index of it, or -1 where it does not track that pointer. */
    public final int[] trackedPointerIds = new int[17];
    public InteractionController interactionController;

    public GestureHandler() {
        java.util.Arrays.fill(trackedPointerIds, -1);
    }

    /** Whether this handler may run at the same time as the other. */
    public boolean recognizesWith(GestureHandler other) {
        return other == this || interactionController != null && InteractionController.has(interactionController.simultaneousRelations, tag, other.tag);
    }

    /** Whether the other handler, becoming active, cancels this one. */
    public boolean shouldBeCancelledBy(GestureHandler other) {
        return other.disallowInterruption;
    }

    /** Whether the other handler has to wait for this one to fail. */
    public boolean isBlockerFor(GestureHandler other) {
        return interactionController != null && InteractionController.has(interactionController.blockingRelations, tag, other.tag);
    }

    /** The relations set between handlers by tag: whom a handler waits for, runs with, blocks. */
    public static class InteractionController {
        public final SparseArray<int[]> waitRelations = new SparseArray<>();
        public final SparseArray<int[]> simultaneousRelations = new SparseArray<>();
        public final SparseArray<int[]> blockingRelations = new SparseArray<>();

        static boolean has(SparseArray<int[]> relations, int tag, int other) {
            int[] tags = relations.get(tag);
            if (tags != null) for (int t : tags) if (t == other) return true;
            return false;
        }
    }
}
