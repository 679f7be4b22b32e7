package unnamed;

import kotlin.coroutines.Continuation;

/**
 * A slot of a {@link SlotPool} (kotlinx.coroutines' AbstractSharedFlowSlot): the pool takes it
 * under its monitor and gives it back the same way.
 */
public abstract class SharedFlowSlot {
    /** Takes this slot for the pool; false when it is already in use. */
    public abstract boolean allocateLocked(SlotPool pool);

    /** Frees this slot; returns the continuations to resume once the pool's monitor is released. */
    public abstract Continuation[] freeLocked(SlotPool pool);
}
