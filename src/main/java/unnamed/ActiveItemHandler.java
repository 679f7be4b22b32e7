/*
 * Drives two steps of a predictive back gesture for a BackDispatcher, chosen by mode: mode 0
 * starts the gesture and any other mode reports its progress. Both steps look through the
 * dispatcher's callback deque from its end, so the most recently added enabled
 * OnBackPressedCallback is the one picked. The start step records its pick in the dispatcher's
 * inProgressCallback, and the progress step reuses that field, searching again only when it is
 * null. The progress step never writes the field, so what its own search finds is not kept for the
 * next event.
 */
package unnamed;

import androidx.activity.BackEventCompat;
import androidx.activity.OnBackPressedCallback;

import java.util.ListIterator;

import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ActiveItemHandler extends Lambda implements Function1 {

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
                BackEventCompat event = (BackEventCompat) obj;
                // A null event fails here with NullPointerException before the dispatcher is
                // touched.
                event.getClass();
                BackDispatcher dispatcher = this.state;
                ArrayDeque callbacks = dispatcher.callbacks;
                ListIterator iterator = callbacks.listIterator(callbacks.getSize());
                // Search from the end for the last enabled callback.
                while (iterator.hasPrevious()) {
                    Object previous = iterator.previous();
                    if (((OnBackPressedCallback) previous).isEnabled()) {
                        found = previous;
                        break;
                    }
                }
                OnBackPressedCallback callback = (OnBackPressedCallback) found;
                // Stored even when null, so a gesture with no enabled callback clears whatever an
                // earlier gesture left here.
                dispatcher.inProgressCallback = callback;
                if (callback != null) {
                    callback.handleOnBackStarted(event);
                }
                break;
            default:
                BackEventCompat event2 = (BackEventCompat) obj;
                event2.getClass();
                BackDispatcher dispatcher2 = this.state;
                OnBackPressedCallback current = dispatcher2.inProgressCallback;
                if (current == null) {
                    ArrayDeque callbacks2 = dispatcher2.callbacks;
                    ListIterator iterator2 = callbacks2.listIterator(callbacks2.getSize());
                    while (iterator2.hasPrevious()) {
                        Object previous2 = iterator2.previous();
                        if (((OnBackPressedCallback) previous2).isEnabled()) {
                            found = previous2;
                            break;
                        }
                    }
                    current = (OnBackPressedCallback) found;
                }
                if (current != null) {
                    current.handleOnBackProgressed(event2);
                }
                break;
        }
        return Unit.INSTANCE;
    }

}
