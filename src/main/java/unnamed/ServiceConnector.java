// A connection to a service: the callbacks its results are delivered to.
package unnamed;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public final class ServiceConnector {
    public final Callbacks callbacks = new Callbacks();

    /** The registered callbacks; each hears every result, in the order they were added. */
    public static final class Callbacks extends CopyOnWriteArrayList<Consumer<ResultMessage>> {
        public void deliver(ResultMessage message) {
            for (Consumer<ResultMessage> callback : this) {
                callback.accept(message);
            }
        }
    }
}
