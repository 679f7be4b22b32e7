package unnamed;

import android.content.Context;

/** A component built on an Android Context, which it keeps. */
public abstract class ContextComponent {
    public final Context context;

    public ContextComponent(Context context) {
        this.context = context;
    }
}
