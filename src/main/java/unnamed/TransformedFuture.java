// A future whose value is another future's value run through an async function (media3's Util.transformFutureAsync).
package unnamed;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import androidx.media3.common.util.Util;

public final class TransformedFuture<I, O> extends ObservableFuture<O> {

    public TransformedFuture(ListenableFuture<I> input, AsyncFunction<I, O> function) {
        super(Util.transformFutureAsync(input, function));
    }
}
