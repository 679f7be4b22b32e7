// A no-argument function whose kind picks what it computes: kind 5 is a frozen copy of a holder's list.
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

import kotlin.jvm.functions.Function0;

public class KindedCallback implements Function0<Object> {
    public final int kind;
    public final Object target;

    public KindedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 5:
                return ImmutableList.copyOf((List) ((MultiTypeHolder) target).primary);
            default:
                throw new IllegalStateException("Unknown callback kind " + kind);
        }
    }
}
