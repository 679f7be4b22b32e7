package unnamed;

/**
 * Holds a value that is created on demand by a single thread while other
 * threads wait for it.
 */
public final class AtomicLazyRef {

    /**
     * The value restored by reset.
     */
    public final Object initialValue;

    public volatile Object value;

    public volatile CreationState state;

    /** Only guaranteed to be set if state is Failure. */
    public volatile String errorMessage;

    public AtomicLazyRef(Object initialValue) {
        this.value = initialValue;
        this.initialValue = this.value;
        this.state = CreationState.Init;
        this.errorMessage = "";
    }

    /**
     * Gets the object and asserts non-null.
     */
    public final synchronized Object requireValue() {
        Object current = value;
        if (current == null) {
            throw new IllegalStateException("Required value was null.");
        }
        return current;
    }

    /**
     * Gets the object. Note this may return null if the object has not been
     * created.
     */
    public final synchronized Object peekValue() {
        return value;
    }

    /**
     * Tries to create the object if it hasn't been created. If the object has
     * already been created, simply returns the object, otherwise creates the
     * object and returns it.
     *
     * @throws RuntimeException if an earlier attempt to create the object failed
     * @param factory used to create the object
     * @return the object created, or null if the factory threw
     */
    public final Object getOrCreate(final ObjectFactory factory) {
        boolean needToCreateObject = false;

        // Get/create stage
        synchronized (this) {
            // Only the thread that moves the state to Creating runs the factory. Others fall
            // through to the wait stage. Failure stays until reset.
            if (state == CreationState.Success) {
                return requireValue();
            } else if (state == CreationState.Failure) {
                throw new RuntimeException(
                    "BridgelessAtomicRef: Failed to create object. Reason: "
                        + errorMessage);
            } else if (state != CreationState.Creating) {
                // The object hasn't been created yet. We are responsible for
                // creating it.
                state = CreationState.Creating;
                needToCreateObject = true;
            }
        }

        if (needToCreateObject) {
            // Create stage: Outside of the sync block, we are the only thread that
            // creates the object
            try {
                // The factory runs without the lock held, so waiters can enter wait() and
                // peekValue is not blocked.
                value = factory.create();

                synchronized (this) {
                    state = CreationState.Success;

                    // Other threads may be waiting for our creation to finish,
                    // so now that we have stored the value, we can notify them
                    notifyAll();

                    return requireValue();
                }
            } catch (RuntimeException re) {
                synchronized (this) {
                    state = CreationState.Failure;
                    errorMessage = String.valueOf(re.getMessage());
                    notifyAll();
                }
                Logger3.log(
                    "BridgelessAtomicRef: Failed to create object.",
                    re);
                // Only the creating thread gets null. Later and waiting callers get a
                // RuntimeException carrying the message.
                return null;
            }
        }

        // Wait stage: We are waiting for another thread to create the object
        boolean iWasInterrupted = false;
        synchronized (this) {
            // The loop re-checks after spurious wakeups. An interrupt does not end the wait; it is
            // restored once waiting is over.
            while (state == CreationState.Creating) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    iWasInterrupted = true;
                }
            }
            if (iWasInterrupted) {
                Thread.currentThread().interrupt();
            }
            if (state == CreationState.Failure) {
                throw new RuntimeException(
                    "BridgelessAtomicRef: Failed to create object. Reason: "
                        + errorMessage);
            } else {
                // We were waiting for another thread to create the value, which
                // means that it has been created
                return requireValue();
            }
        }
    }

    /**
     * Clears all the data. Future calls to get will recalculate the
     * initial value.
     */
    public final synchronized void reset() {
        // Back to Init, so the next getOrCreate runs the factory again.
        value = initialValue;
        state = CreationState.Init;
        errorMessage = "";
    }
}
