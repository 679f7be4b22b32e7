package unnamed;

import androidx.activity.OnBackPressedCallback;

import kotlin.collections.ArrayDeque;

/**
 * The back dispatcher's state that ActiveItemHandler works on (androidx OnBackPressedDispatcher's
 * role): the added callbacks, last added last, and the callback of the back gesture in progress.
 */
public final class BackDispatcher {
    public final ArrayDeque<OnBackPressedCallback> callbacks = new ArrayDeque<>();
    public OnBackPressedCallback inProgressCallback;
}
