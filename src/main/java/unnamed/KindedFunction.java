// A one-argument function whose kind picks what it computes: kind 25 looks the argument up in a holder's map.
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public class KindedFunction implements Function1<Object, Object> {
    public final int kind;
    public final Object target;

    public KindedFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object argument) {
        switch (kind) {
            case 25:
                return ((Map) ((MultiTypeHolder) target).primary).get(argument);
            default:
                throw new IllegalStateException("Unknown function kind " + kind);
        }
    }
}
