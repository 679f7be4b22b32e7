package unnamed;

import java.util.ListIterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Mode 0 handles back-started and any other mode handles back-progressed, both against the
 * dispatcher's callbacks.
 */
public final class ActiveItemHandler extends LambdaBase implements Function1 {

    public final int mode;
    public final BackDispatcher state;

    public ActiveItemHandler(BackDispatcher dispatcher, int i) {
        super(1);
        this.mode = i;
        this.state = dispatcher;
    }

    @Override
    public final Object invoke(Object obj) {
        Object found = null;
        switch (this.mode) {
            case 0:
                BackEventWrapper event = (BackEventWrapper) obj;
                event.getClass();
                BackDispatcher dispatcher = this.state;
                ArrayDeque2 callbacks = dispatcher.callbacks;
                // Starting at size makes previous() return the last element first.
                ListIterator iterator = callbacks.listIterator(callbacks.getSize());
                // Search from the end for the last enabled callback.
                while (iterator.hasPrevious()) {
                    Object previous = iterator.previous();
                    if (((BackCallback) previous).enabled) {
                        found = previous;
                        break;
                    }
                }
                BackCallback callback = (BackCallback) found;
                // Assigned even when null, so if no callback is enabled any earlier in-progress
                // callback is cleared.
                dispatcher.inProgressCallback = callback;
                if (callback != null) {
                    callback.handleBackStarted(event);
                }
                break;
            default:
                BackEventWrapper event2 = (BackEventWrapper) obj;
                event2.getClass();
                BackDispatcher dispatcher2 = this.state;
                BackCallback current = dispatcher2.inProgressCallback;
                // Progress prefers the callback chosen at start. The fallback search does not
                // store its result.
                if (current == null) {
                    ArrayDeque2 callbacks2 = dispatcher2.callbacks;
                    ListIterator iterator2 = callbacks2.listIterator(callbacks2.getSize());
                    while (iterator2.hasPrevious()) {
                        Object previous2 = iterator2.previous();
                        if (((BackCallback) previous2).enabled) {
                            found = previous2;
                            break;
                        }
                    }
                    current = (BackCallback) found;
                }
                if (current != null) {
                    current.handleBackProgressed(event2);
                }
                break;
        }
        return Unit.INSTANCE;
    }

}
