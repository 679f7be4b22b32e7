/*
 * Pool of SharedFlowSlot objects guarded by the pool's own monitor. allocateSlot hands out a slot,
 * creating the array and the slots lazily and doubling the array when every slot is taken.
 * freeSlot returns a slot and resumes the continuations that the slot releases. Subclasses supply
 * the initial array and each new slot.
 */
package unnamed;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public abstract class SlotPool {
    public SharedFlowSlot[] slots;
    /**
     * Number of slots currently handed out.
     */
    public int count;
    /**
     * Array index where the next search for a slot begins.
     */
    public int nextIndex;

    public final SharedFlowSlot allocateSlot() {
        SharedFlowSlot[] slotArr;
        synchronized (this) {
            SharedFlowSlot[] slotArr2 = this.slots;
            if (slotArr2 == null) {
                SharedFlowSlot[] created = createSlots();
                this.slots = created;
                slotArr = created;
            } else if (this.count >= slotArr2.length) {
                SharedFlowSlot[] copyOf = Arrays.copyOf(slotArr2, slotArr2.length * 2);
                this.slots = copyOf;
                slotArr = copyOf;
            } else {
                slotArr = slotArr2;
            }
            int i = this.nextIndex;
            // Walk the slots round-robin until one accepts this pool
            while (true) {
                SharedFlowSlot slot = slotArr[i];
                if (slot == null) {
                    slot = createItem();
                    slotArr[i] = slot;
                }
                i++;
                // Wraps to index 0, so the search goes round the array in a circle.
                if (i >= slotArr.length) {
                    i = 0;
                }
                // The index saved is the one after the accepted slot, so the next search starts
                // just past it.
                if (slot.allocateLocked(this)) {
                    this.nextIndex = i;
                    this.count++;
                    return slot;
                }
            }
        }
    }

    public final void freeSlot(SharedFlowSlot slot) {
        Continuation[] continuations;
        synchronized (this) {
            int i = this.count - 1;
            this.count = i;
            // Once no slots are handed out, the search starts again at index 0.
            if (i == 0) {
                this.nextIndex = 0;
            }
            continuations = slot.freeLocked(this);
        }
        // Continuations are resumed after the lock is released, so resumed code never runs while
        // holding the pool's monitor. Null entries are skipped.
        for (Continuation continuation : continuations) {
            if (continuation != null) {
                continuation.resumeWith(Unit.INSTANCE);
            }
        }
    }

    public abstract SharedFlowSlot createItem();

    public abstract SharedFlowSlot[] createSlots();
}
