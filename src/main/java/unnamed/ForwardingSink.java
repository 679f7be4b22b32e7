/*
 * Okio sink that hands every write, flush, close and timeout call to a wrapped sink, so subclasses
 * override only the calls they change.
 */
package unnamed;

import java.io.IOException;
import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public abstract class ForwardingSink implements Sink {
    private final Sink delegate;

    public ForwardingSink(Sink delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the same sink as delegate(), under a second name.
     */
    public final Sink _deprecated_delegate() {
        return this.delegate;
    }

    @Override
    public void close() throws IOException {
        this.delegate.close();
    }

    public final Sink delegate() {
        return this.delegate;
    }

    @Override
    public void flush() throws IOException {
        this.delegate.flush();
    }

    @Override
    public String toString() {
        // Uses the runtime subclass's simple name, giving text such as "MySink(" followed by the
        // delegate's text and ")".
        return getClass().getSimpleName() + '(' + this.delegate + ')';
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        this.delegate.write(source, byteCount);
    }

    @Override
    public Timeout timeout() {
        return this.delegate.timeout();
    }
}
