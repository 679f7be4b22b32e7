package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Calls the callback's release method whenever it is invoked; the two
 * constructors differ only in the kind they record.
 */
public final class CallbackAction implements Function1 {
    public final int kind;
    public final Releasable callback;
    public final List items;

    public CallbackAction(Lifecycle2 lifecycle, Nullability nullability, Releasable callback, List items, boolean flag) {
        this.kind = 1;
        this.callback = callback;
        this.items = items;
    }

    public CallbackAction(Nullability nullability, Releasable callback, List items, boolean flag) {
        this.kind = 0;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public Object invoke(Object observer) {
        Releasable obj = callback;
        int kind = this.kind;
        // A non-Annotations observer throws ClassCastException here.
        Annotations annotations = (Annotations) observer;
        switch (kind) {
            case 0:
                // A null observer throws NullPointerException before release runs.
                annotations.getClass();
                obj.release();
                break;
            default:
                annotations.getClass();
                obj.release();
                break;
        }
        // Always returns null, whatever the kind.
        return null;
    }
}
