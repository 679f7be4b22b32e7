// Look-ups shared by the headless task code: the task registry of a React context, created on first use.
package unnamed;

import com.facebook.react.bridge.ReactContext;

public final class Contracts {
    private Contracts() {
    }

    public static HeadlessTaskRegistry taskContextFor(ReactContext context) {
        synchronized (HeadlessTaskRegistry.contexts) {
            HeadlessTaskRegistry registry = HeadlessTaskRegistry.contexts.get(context);
            if (registry == null) {
                registry = new HeadlessTaskRegistry();
                HeadlessTaskRegistry.contexts.put(context, registry);
            }
            return registry;
        }
    }
}
