package unnamed;

import android.content.Context;

import java.util.List;

/** What owns a React host: its context, its host delegate, and the factories of the components it builds. */
public final class ReactHostOwner {
    public final Context context;
    public final ReactHostDelegate hostDelegate;
    public final List<ComponentFactory> componentFactories;

    public ReactHostOwner(Context context, ReactHostDelegate hostDelegate, List<ComponentFactory> componentFactories) {
        this.context = context;
        this.hostDelegate = hostDelegate;
        this.componentFactories = componentFactories;
    }

    public ReactHostApi getReactHost() {
        return hostDelegate.getReactHost();
    }
}
