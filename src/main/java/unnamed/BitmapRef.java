package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * A counted reference to a shared value (an image's bytes or bitmap). Each reference is closed
 * once; the value itself is closed when the last reference to it is.
 */
public final class BitmapRef implements Closeable {
    private static final class Shared {
        final Closeable value;
        int refCount = 1;

        Shared(Closeable value) {
            this.value = value;
        }
    }

    private final Shared shared;
    private boolean closed;

    private BitmapRef(Shared shared) {
        this.shared = shared;
    }

    /** A first reference to the value; null for a null value. */
    public static BitmapRef of(Closeable value) {
        return value == null ? null : new BitmapRef(new Shared(value));
    }

    /** The shared value; IllegalStateException once this reference is closed. */
    public synchronized Closeable get() {
        Strings.check(!closed);
        return shared.value;
    }

    public synchronized boolean isValid() {
        return !closed;
    }

    /** Another reference to the same value, or null when this one is closed. */
    public synchronized BitmapRef cloneOrNull() {
        if (closed) {
            return null;
        }
        synchronized (shared) {
            shared.refCount++;
        }
        return new BitmapRef(shared);
    }

    @Override
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        boolean last;
        synchronized (shared) {
            last = --shared.refCount == 0;
        }
        if (last) {
            try {
                shared.value.close();
            } catch (IOException ignored) {
                // Releasing a value does not fail its holder.
            }
        }
    }

    public static boolean isValid(BitmapRef ref) {
        return ref != null && ref.isValid();
    }

    public static BitmapRef cloneOrNull(BitmapRef ref) {
        return ref != null ? ref.cloneOrNull() : null;
    }

    public static void closeSafely(BitmapRef ref) {
        if (ref != null) {
            ref.close();
        }
    }
}
