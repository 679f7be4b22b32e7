package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Looks up the type constructor's declaration whenever it is invoked; the two
 * constructors differ only in the kind they record.
 */
public final class CallbackAction implements Function1 {
    public final int kind;
    public final TypeConstructorKey callback;
    public final List items;

    public CallbackAction(MemberScope lifecycle, TypeAttributes nullability, TypeConstructorKey callback, List items, boolean flag) {
        this.kind = 1;
        this.callback = callback;
        this.items = items;
    }

    public CallbackAction(TypeAttributes nullability, TypeConstructorKey callback, List items, boolean flag) {
        this.kind = 0;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public Object invoke(Object observer) {
        TypeConstructorKey obj = callback;
        int kind = this.kind;
        // A non-TypeRefinementContext observer throws ClassCastException here.
        TypeRefinementContext annotations = (TypeRefinementContext) observer;
        switch (kind) {
            case 0:
                // A null observer throws NullPointerException before the lookup runs.
                annotations.getClass();
                obj.getDeclaration();
                break;
            default:
                annotations.getClass();
                obj.getDeclaration();
                break;
        }
        // Always returns null, whatever the kind.
        return null;
    }
}
