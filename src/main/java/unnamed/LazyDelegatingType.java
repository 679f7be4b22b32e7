/*
 * Type whose every query forwards to a delegate type computed on first use through a lazy value
 * tied to the storage manager. refine builds another lazy type around the same computation, so
 * refinement also waits until the delegate is needed. unwrap follows chains of such lazy types
 * down to the first type that is not lazy.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class LazyDelegatingType extends TypeRef {
    public final StorageManager storageManager;
    public final Function0 computation;
    public final LazyValueImpl lazyValue;

    public LazyDelegatingType(StorageManager storageManager, Function0 computation) {
        this.storageManager = storageManager;
        this.computation = computation;
        this.lazyValue = new LazyValueImpl(storageManager, computation);
    }

    @Override
    public final List getArguments() {
        return getDelegate().getArguments();
    }

    @Override
    public final MemberScope getMemberScope() {
        return getDelegate().getMemberScope();
    }

    @Override
    public final TypeConstructorKey getConstructor() {
        return getDelegate().getConstructor();
    }

    @Override
    public final boolean isMarkedNullable() {
        return getDelegate().isMarkedNullable();
    }

    @Override
    public final TypeRef refine(TypeRefinementContext refinement) {
        // The refined type calls this.computation again instead of reusing this instance's cached
        // delegate, and it refines that result only when its own delegate is first needed.
        return new LazyDelegatingType(this.storageManager, () -> refinement.refineType((TypeRef) this.computation.invoke()));
    }

    @Override
    public final BaseType unwrap() {
        TypeRef delegate = getDelegate();
        // Nested lazy types are forced one level at a time until a non-lazy type is reached, and
        // the cast assumes that type is a BaseType.
        while (delegate instanceof LazyDelegatingType) {
            delegate = ((LazyDelegatingType) delegate).getDelegate();
        }
        return (BaseType) delegate;
    }

    public final TypeRef getDelegate() {
        return (TypeRef) this.lazyValue.invoke();
    }

    @Override
    public final TypeAttributes getAttributes() {
        return getDelegate().getAttributes();
    }

    @Override
    public final String toString() {
        // While the value is not computed or still computing, a placeholder is printed so that
        // toString never forces the computation.
        return (this.lazyValue.state == LazyState.NOT_COMPUTED || this.lazyValue.state == LazyState.COMPUTING) ? "<Not computed yet>" : getDelegate().toString();
    }
}
