package unnamed;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

/** An event of a react-native-screens screen on its way to JS; its kind tells which of the screen's events it is. */
public final class ScreenEvent extends Event {
    public final int kind;

    public ScreenEvent(int surfaceId, int viewTag, int kind) {
        super(surfaceId, viewTag);
        this.kind = kind;
    }

    @Override
    public String getEventName() {
        return "topScreenEvent";
    }

    @Override
    public WritableMap getEventData() {
        JavaOnlyMap data = new JavaOnlyMap();
        data.putDouble("kind", kind);
        return data;
    }
}
