package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A screen's header configuration view; its header's height sizes the content view it is attached to (target). */
public class HeaderConfig extends FrameLayout {
    public final View target;

    public HeaderConfig(Context context, View target) {
        super(context);
        this.target = target;
    }
}
