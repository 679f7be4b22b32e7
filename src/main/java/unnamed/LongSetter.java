// A position in ms: kind 1 the currentTime (seconds) of a Chromecast SEEK command, kind 2 a receiver's seek (a group's, on each speaker).
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

public final class LongSetter implements Function1 {
    public final long value;
    public final int kind;

    public LongSetter(long value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object target) {
        try {
            if (kind == 2) {
                ((CastReceiver) target).seek(value);
            } else {
                ((JSONObject) target).put("currentTime", value / 1000.0);
            }
        } catch (JSONException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return Unit.INSTANCE;
    }
}
