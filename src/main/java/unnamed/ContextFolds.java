package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CopyableThreadContextElement;

/** The folds over a coroutine context's elements that MediaProtocolUtils.mergeContexts runs, chosen by kind. */
public final class ContextFolds implements Function2<Object, Object, Object> {
    public final int kind;

    public ContextFolds(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object result, Object element) {
        if (kind == 2) {
            // Whether any element is copied for a child coroutine.
            return (Boolean) result || element instanceof CopyableThreadContextElement;
        }
        // Kinds 3 and 4: the context rebuilt with each copyable element copied for the child.
        CoroutineContext.Element item = (CoroutineContext.Element) element;
        return ((CoroutineContext) result).plus(item instanceof CopyableThreadContextElement
                ? ((CopyableThreadContextElement) item).copyForChild() : item);
    }
}
