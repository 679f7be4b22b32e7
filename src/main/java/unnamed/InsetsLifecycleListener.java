/*
 * Window-insets listener that first lets the view apply the insets itself, then forwards them to
 * every listener in a shared static set. It drops its registration on the host view when the React
 * host is destroyed. All of its state is static and shared through INSTANCE.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.facebook.react.bridge.LifecycleEventListener;

import java.lang.ref.WeakReference;
import java.util.HashSet;

public final class InsetsLifecycleListener implements OnApplyWindowInsetsListener, LifecycleEventListener {
    public static final boolean APPLY_INSETS = true;
    public static final InsetsLifecycleListener INSTANCE = new InsetsLifecycleListener();
    public static final HashSet<OnApplyWindowInsetsListener> listeners = new HashSet<>();
    public static boolean isListening;
    public static boolean hasInsetsListener;
    public static WeakReference<View> hostView;

	@Override
	public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
		view.getClass();
		WindowInsetsCompat result;
		if (APPLY_INSETS)
		{
			result = ViewCompat.onApplyWindowInsets(view, windowInsets);
		}
		else
		{
			result = windowInsets;
		}

		// Every listener gets the insets that were passed in
		for (OnApplyWindowInsetsListener l : listeners) {
			// The method returns the last listener's result, or the view's own result when the set
			// is empty. HashSet iteration order is unspecified, so which listener comes last is
			// not fixed.
			result = l.onApplyWindowInsets(view, windowInsets);
            result.getClass();
		}

		return result;
	}

	@Override
	public final void onHostResume() {
	}

	@Override
	public final void onHostPause() {
	}

	@Override
	public final void onHostDestroy() {
		// Removing the listener needs the view to still exist. If it was collected or no listener
		// was set, only isListening is reset.
		View hostViewInner = hostView.get();

		if (hasInsetsListener && hostViewInner != null) {
			ViewCompat.setOnApplyWindowInsetsListener(hostViewInner, null);
			hasInsetsListener = false;
			hostView.clear();
		}

		isListening = false;
	}

	static {
		// Starts as an empty reference, so onHostDestroy can call get without a null check.
		hostView = new WeakReference(null);
	}
}
