package unnamed;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

/** An event of a react-native-screens screen on its way to JS; its kind tells which of the screen's events it is. */
public final class ScreenEvent extends Event {
    public final int kind;
    /** A text-carrying event's type and text (MultiActionHandler's default case); null for the kind events. */
    public final EventType type;
    public final String payload;

    public ScreenEvent(int surfaceId, int viewTag, int kind) {
        super(surfaceId, viewTag);
        this.kind = kind;
        this.type = null;
        this.payload = null;
    }

    /** SwitchFunction1's screen event through a target, config and extras, which carry nothing the build knows: the plain screen event. */
    public ScreenEvent(int surfaceId, int viewTag, EventTarget target, EventConfig config, EventExtras extras) {
        this(surfaceId, viewTag, -1);
    }

    /** An event of the given type carrying a text; it goes under its type's name with the text as "value". */
    public ScreenEvent(int surfaceId, int viewTag, EventType type, String payload) {
        super(surfaceId, viewTag);
        this.kind = -1;
        this.type = type;
        this.payload = payload;
    }

    @Override
    public String getEventName() {
        return type != null ? type.eventName : "topScreenEvent";
    }

    @Override
    public WritableMap getEventData() {
        JavaOnlyMap data = new JavaOnlyMap();
        if (type != null) {
            data.putString("value", payload);
            return data;
        }
        data.putDouble("kind", kind);
        return data;
    }
}
