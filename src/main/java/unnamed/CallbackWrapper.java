/*
 * Wraps a two-argument Kotlin function as a CallbackBase and keeps it in a public final field.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class CallbackWrapper extends CallbackBase {
    public final Function2 callback;

    public CallbackWrapper(Function2 callback) {
        this.callback = callback;
    }
}
