package unnamed;

import java.util.concurrent.CompletableFuture;

/** A count of outstanding parts; complete settles result with the value once they are all in. */
public class Countdown {
    public int count;
    public final CompletableFuture<Object> result = new CompletableFuture<>();

    public Countdown(int count) {
        this.count = count;
    }

    public final void complete(Object value) {
        result.complete(value);
    }
}
