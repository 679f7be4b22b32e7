/*
 * React Native event that sends a drawer's slide offset to JavaScript as topDrawerSlide.
 */
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

public final class DrawerSlideEvent extends Event {
    public final float slideOffset;

    public DrawerSlideEvent(float f, int i, int i2) {
        super(i, i2);
        this.slideOffset = f;
    }

    @Override
    public final WritableMap getEventData() {
        WritableMap createMap = Arguments.createMap();
        // The float offset is widened to double under the key "offset".
        createMap.putDouble("offset", this.slideOffset);
        return createMap;
    }

    @Override
    public final String getEventName() {
        return "topDrawerSlide";
    }

}
