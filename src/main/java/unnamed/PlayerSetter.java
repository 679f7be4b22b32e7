/*
 * A Function1 that applies one float to its argument, chosen by kind. Kind 0 sets a clamped volume
 * on a CastReceiver. Kind 1 puts the value under "playbackRate" in a JSONObject. Any other kind
 * sets speed on a CastReceiver. Each branch returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class PlayerSetter implements Function1 {
    public final int kind;
    public final float value;

    public PlayerSetter(float f, int i) {
        this.kind = i;
        this.value = f;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0:
                    CastReceiver target = (CastReceiver) obj;
                    // The value is clamped to 0–1, so 1.4 becomes 1.0 and -0.2 becomes 0.0.
                    target.setVolume(CloseHelper.clamp(this.value, 0.0f, 1.0f));
                    return Unit.INSTANCE;
                case 1:
                    JSONObject jSONObject = (JSONObject) obj;
                    // The float is widened to double. JSONObject.put throws JSONException for NaN
                    // or infinity.
                    jSONObject.put("playbackRate", this.value);
                    return Unit.INSTANCE;
                default:
                    CastReceiver target2 = (CastReceiver) obj;
                    target2.setSpeed(this.value);
                    return Unit.INSTANCE;
            }
        } catch (Throwable th) {
            // Any exception, including a ClassCastException from a wrong argument type, propagates
            // unchanged.
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception (such as JSONException) without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
