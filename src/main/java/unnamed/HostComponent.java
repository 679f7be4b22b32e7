package unnamed;

import android.content.Context;

/** A component built by its factory for a host's application context; active says whether a host task ran meanwhile. */
public final class HostComponent {
    public final ComponentFactory factory;
    public final Context context;
    public final boolean active;

    public HostComponent(ComponentFactory factory, Context context, boolean active) {
        this.factory = factory;
        this.context = context;
        this.active = active;
    }
}
