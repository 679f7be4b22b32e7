// Kind 1: the error message of a cast command that failed on the receiver, logged.
package unnamed;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchCallback implements Function1 {
    public final int kind;

    public DispatchCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object message) {
        Log.w("ValtarioCast", "cast command failed: " + message);
        return Unit.INSTANCE;
    }
}
