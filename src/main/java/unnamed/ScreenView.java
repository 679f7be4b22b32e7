package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A react-native-screens screen: a view group whose content view (config) is sized by the screen's metrics, and which emits the screen's events. */
public class ScreenView extends FrameLayout {
    public final View config;
    private final EventEmitter eventEmitter;

    public ScreenView(Context context, EventEmitter eventEmitter) {
        super(context);
        this.eventEmitter = eventEmitter;
        this.config = new FrameLayout(context);
        addView(config);
    }

    public final EventEmitter getEventEmitter$react_native_screens_release() {
        return eventEmitter;
    }
}
