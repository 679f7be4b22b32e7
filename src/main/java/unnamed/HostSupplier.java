/*
 * Supplies either a React host or a component built for it, for one owner. Kind 0 asks the owner's
 * host delegate for the host. Every other kind walks the owner's component factories in order
 * through the kind-26 CallbackDispatcher branch and returns the first non-null component, or null.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

public final class HostSupplier implements Thunk {
    public final int kind;
    public final ReactHostOwner owner;

    public HostSupplier(final ReactHostOwner owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final ReactHostOwner owner = this.owner;
        switch (kind) {
            default: {
                // First component that the factories produce for this host, or null
                return SequencesKt.firstOrNull(SequencesKt.mapNotNull(CollectionsKt.asSequence(owner.componentFactories), new CallbackDispatcher(26, owner)));
            }
            case 0: {
                return owner.hostDelegate.getReactHost();
            }
        }
    }
}
