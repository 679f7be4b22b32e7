// A future that listeners can follow (a guava ListenableFuture): it completes as the future it is given does.
package unnamed;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

public class ObservableFuture<V> extends AbstractFuture<V> {

    public ObservableFuture(ListenableFuture<? extends V> source) {
        setFuture(source);
    }
}
