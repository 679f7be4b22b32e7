/*
 * Carries an integer from a native view to JavaScript; React Native routes the event by the name
 * from getEventData's sibling and reads the payload from the map built here.
 */
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

/** A view's value changed: sent to JavaScript as "topValueChange" with {value}. */
public final class ValueChangeEvent extends Event {
    public final int value;
    public final int kind;

    public ValueChangeEvent(int surfaceId, int viewId, int value, int kind) {
        super(surfaceId, viewId);
        this.value = value;
        this.kind = kind;
    }

    @Override
    public String getEventName() {
        return "topValueChange";
    }

    @Override
    public WritableMap getEventData() {
        WritableMap data = Arguments.createMap();
        // Only value goes into the payload, written as a double, the type JavaScript numbers
        // arrive as.
        data.putDouble("value", value);
        return data;
    }
}
