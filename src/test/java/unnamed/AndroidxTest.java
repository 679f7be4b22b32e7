package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.BackEventCompat;
import androidx.activity.OnBackPressedCallback;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.customview.view.AbsSavedState;
import androidx.lifecycle.Lifecycle;

import app.valtario.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the androidx and Material pieces merged into the app. */
@RunWith(RobolectricTestRunner.class)
public class AndroidxTest {

    @Test
    public void adapterChangeEqualityAndText() {
        // A move between neighbours equals the reversed move; other moves compare positions.
        assertEquals(change(8, 3, 4), change(8, 4, 3));
        assertNotEquals(change(8, 3, 5), change(8, 5, 3));
        assertNotEquals(change(1, 3, 4), change(1, 4, 3));
        assertTrue(change(1, 3, 2).toString().endsWith("[add,s:3c:2,p:null]"));
        assertTrue(change(16, 0, 1).toString().endsWith("[??,s:0c:1,p:null]"));
    }

    private static AdapterChange change(int action, int start, int count) {
        AdapterChange change = new AdapterChange();
        change.action = action;
        change.start = start;
        change.count = count;
        return change;
    }

    @Test
    public void styleValueStoresByType() {
        StyleValue color = new StyleValue();
        color.type = 4;
        color.setValue(0xff00ff00);
        assertEquals(0xff00ff00, color.colorValue);
        StyleValue dimension = new StyleValue();
        dimension.type = 7;
        dimension.setValue(2.5f);
        assertEquals(2.5f, dimension.floatValue, 0f);
        StyleValue reference = new StyleValue();
        reference.type = 8;
        reference.setValue(17);
        assertEquals(17, reference.intValue);
    }

    @Test
    public void backStartPicksLastEnabledCallbackAndProgressFallsBack() {
        Recording first = new Recording(true);
        Recording second = new Recording(false);
        BackDispatcher dispatcher = new BackDispatcher();
        dispatcher.callbacks.add(first);
        dispatcher.callbacks.add(second);
        BackEventCompat event = new BackEventCompat(1f, 2f, 0.5f, BackEventCompat.EDGE_LEFT);

        // Nothing in progress: progress goes to the last enabled callback without storing it.
        new ActiveItemHandler(dispatcher, 1).invoke(event);
        assertEquals(1, first.progressed);
        assertNull(dispatcher.inProgressCallback);

        second.setEnabled(true);
        new ActiveItemHandler(dispatcher, 0).invoke(event);
        assertSame(second, dispatcher.inProgressCallback);
        assertEquals(1, second.started);
        // Progress stays with the started callback even once another is enabled later.
        second.setEnabled(false);
        new ActiveItemHandler(dispatcher, 1).invoke(event);
        assertEquals(1, second.progressed);
        assertEquals(1, first.progressed);
    }

    private static final class Recording extends OnBackPressedCallback {
        int started;
        int progressed;

        Recording(boolean enabled) {
            super(enabled);
        }

        @Override
        public void handleOnBackStarted(BackEventCompat event) {
            started++;
        }

        @Override
        public void handleOnBackProgressed(BackEventCompat event) {
            progressed++;
        }

        @Override
        public void handleOnBackPressed() {
        }
    }

    @Test
    public void networkConstraintsNameTheNetworkTypeAndCompareAllFields() {
        NetworkConstraints metered = new NetworkConstraints(NetworkConstraints.DEFAULT.requestWrapper, 5, true, false, false, false, -1L, -1L, NetworkConstraints.DEFAULT.contentUriTriggers);
        assertTrue(NetworkConstraints.DEFAULT.toString().startsWith("Constraints{requiredNetworkType=NOT_REQUIRED, requiresCharging=false"));
        assertTrue(metered.toString().startsWith("Constraints{requiredNetworkType=METERED, requiresCharging=true"));
        assertEquals(NetworkConstraints.DEFAULT, new NetworkConstraints(NetworkConstraints.DEFAULT));
        assertNotEquals(NetworkConstraints.DEFAULT, metered);
    }

    @Test
    public void cancellingTheFutureReleasesItsOwner() {
        FutureOwner owner = new FutureOwner();
        owner.inputFuture = "download";
        WeakCancelFuture future = new WeakCancelFuture(owner);
        owner.callback = future;
        assertTrue(future.toString().contains("tag=[download]"));

        assertTrue(future.cancel(false));
        assertTrue(future.isCancelled());
        assertTrue(owner.result.isDone());
        assertNull(owner.inputFuture);
        assertNull(owner.callback);
        // A second cancel finds the future done and leaves the owner alone.
        owner.inputFuture = "again";
        assertFalse(future.cancel(false));
        assertEquals("again", owner.inputFuture);
    }

    @Test
    public void insetsProgressGoesDownUntilAViewStopsIt() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        FrameLayout child = new FrameLayout(context);
        View grandchild = new View(context);
        parent.addView(child);
        child.addView(grandchild);
        WindowInsetsCompat changed = new WindowInsetsCompat.Builder().build();
        List<WindowInsetsCompat> seen = new ArrayList<>();
        tag(parent, 1, changed, seen);
        tag(child, 0, null, seen);
        tag(grandchild, 1, null, seen);

        WindowInsetsAnimationUtil.dispatchProgress(parent, WindowInsetsCompat.CONSUMED, new ArrayList<>());
        // The parent passes its own result on; the child's mode 0 keeps it from the grandchild.
        assertEquals(2, seen.size());
        assertSame(WindowInsetsCompat.CONSUMED, seen.get(0));
        assertSame(changed, seen.get(1));
    }

    private static void tag(View view, int mode, WindowInsetsCompat result, List<WindowInsetsCompat> seen) {
        view.setTag(R.id.tag_window_insets_animation_callback, new CallbackHolder(new InsetsAnimationCallback(mode) {
            @Override
            public WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> running) {
                seen.add(insets);
                return result != null ? result : insets;
            }
        }));
    }

    @Test
    public void lifecycleEventTargets() {
        assertEquals(Lifecycle.State.CREATED, LifecycleEvent.ON_STOP.getTargetState());
        assertEquals(Lifecycle.State.STARTED, LifecycleEvent.ON_PAUSE.getTargetState());
        try {
            LifecycleEvent.ON_ANY.getTargetState();
            throw new AssertionError("ON_ANY has no target state");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void scrollSavedStateSurvivesParcel() {
        SavedState state = new SavedState(AbsSavedState.EMPTY_STATE);
        state.active = true;
        state.position = 3;
        state.volume = 0.25f;
        state.repeat = true;
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SavedState read = SavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertTrue(read.active);
        assertFalse(read.muted);
        assertEquals(3, read.position);
        assertEquals(0.25f, read.volume, 0f);
        assertTrue(read.repeat);
    }
}
