/*
 * Carries a text input's selection to JavaScript: the constructor fixes the surface, the view and
 * both ends, and getEventData builds a fresh nested map from them on each call.
 */
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

/** React Native's text input selection event: sent to JavaScript as "topSelectionChange" with {selection: {start, end}}. */
public final class RangeEvent extends Event {
    public final int start;
    public final int end;

    public RangeEvent(int surfaceId, int viewId, int start, int end) {
        super(surfaceId, viewId);
        this.start = start;
        this.end = end;
    }

    @Override
    public String getEventName() {
        return "topSelectionChange";
    }

    @Override
    public WritableMap getEventData() {
        WritableMap selection = Arguments.createMap();
        selection.putInt("start", start);
        selection.putInt("end", end);
        // The ends sit one level down under "selection", as given by the caller, with no swap when
        // start is past end.
        WritableMap data = Arguments.createMap();
        data.putMap("selection", selection);
        return data;
    }
}
