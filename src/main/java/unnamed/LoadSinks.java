package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** The native load listeners installed by the app, none until one is. */
public final class LoadSinks {
    public static final AtomicReference<LoadSink[]> installed = new AtomicReference<>();

    private LoadSinks() {
    }
}
