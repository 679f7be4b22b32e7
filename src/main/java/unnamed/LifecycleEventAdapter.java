/*
 * Routes AndroidX lifecycle events to one of six behaviours chosen by a kind number, each acting
 * on the stored target. Kinds 0 and 4 restore saved state once and detach themselves on ON_CREATE.
 * Kind 1 wires back handling on newer Android versions, kind 2 fans events out to generated
 * adapters, and kind 3 cancels pending input on stop. Any other kind forwards start, resume, pause
 * and stop to LifecycleHooks. Only the constructor that takes a Lifecycle registers the observer;
 * the (int, Object) constructor leaves registration to the caller.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LegacySavedStateHandleController;
import androidx.lifecycle.MethodCallsLogger;
import androidx.lifecycle.SavedStateHandlesProvider;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistry.AutoRecreated;
import androidx.savedstate.SavedStateRegistryOwner;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LifecycleEventAdapter implements LifecycleEventObserver {
    /**
     * Chooses the branch of onStateChanged and fixes what target must be. It is a
     * SavedStateRegistryOwner for 0, a ComponentActivity for 1 and 3, a GeneratedAdapter array for
     * 2, a SavedStateHandlesProvider for 4, and LifecycleHooks otherwise.
     */
    public final int kind;
    public final Object target;

    public LifecycleEventAdapter(Lifecycle lifecycle, LifecycleHooks component) {
        // Kind 5 falls through to the default branch. The null checks run before addObserver, so a
        // bad argument never leaves a registered observer behind.
        this.kind = 5;
        lifecycle.getClass();
        component.getClass();
        this.target = component;
        lifecycle.addObserver(this);
    }

    @Override
    public final void onStateChanged(LifecycleOwner host, Lifecycle.Event lifecycleEvent) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                SavedStateRegistryOwner owner = (SavedStateRegistryOwner) obj;
                if (lifecycleEvent == Lifecycle.Event.ON_CREATE) {
                    // The observer is removed before the work starts, so the restore runs at most
                    // once even if a later step throws.
                    host.getLifecycle().removeObserver(this);
                    // Consuming the bundle removes it from the registry, so a later consumer of
                    // the same key gets null. No restored state means there is nothing to
                    // recreate.
                    Bundle restoredState = owner.getSavedStateRegistry().consumeRestoredStateForKey("androidx.savedstate.Restarter");
                    if (restoredState != null) {
                        List<String> stringArrayList = restoredState.getStringArrayList("classes_to_restore");
                        if (stringArrayList == null) {
                            Logger3.illegalState("Bundle with restored state for the component \"androidx.savedstate.Restarter\" must contain list of strings by the key \"classes_to_restore\"");
                            break;
                        } else {
                            for (String className : stringArrayList) {
                                Class<? extends AutoRecreated> recreatedClass;
                                try {
                                    // Each listed class is loaded without running its static
                                    // initializer and must implement AutoRecreated, otherwise
                                    // asSubclass throws ClassCastException.
                                    recreatedClass = Class.forName(className, false, LifecycleEventAdapter.class.getClassLoader()).asSubclass(AutoRecreated.class);
                                    recreatedClass.getClass();
                                } catch (ClassNotFoundException e4) {
                                    throw new RuntimeException(StringConcat.concat("Class ", className, " wasn't found"), e4);
                                    // Throwing here also skips every remaining class in the list.
                                }
                                Constructor<? extends AutoRecreated> declaredConstructor;
                                try {
                                    declaredConstructor = recreatedClass.getDeclaredConstructor(null);
                                } catch (NoSuchMethodException e3) {
                                    throw new IllegalStateException("Class " + recreatedClass.getSimpleName() + " must have default constructor in order to be automatically recreated", e3);
                                }
                                // The no-argument constructor may be private, hence setAccessible
                                // before newInstance.
                                declaredConstructor.setAccessible(true);
                                try {
                                    Object instance = declaredConstructor.newInstance(null);
                                    instance.getClass();
                                    AutoRecreated recreated = (AutoRecreated) instance;
                                } catch (Exception e2) {
                                    throw new RuntimeException("Failed to instantiate " + className, e2);
                                }
                                // This block sits inside the class loop, so it repeats once for
                                // each listed class name.
                                if (owner instanceof ViewModelStoreOwner) {
                                    ViewModelStore modelStore = ((ViewModelStoreOwner) owner).getViewModelStore();
                                    SavedStateRegistry stateStore = owner.getSavedStateRegistry();
                                    modelStore.getClass();
                                    Set keys = modelStore.keys();
                                    // Keys are copied into a list first, so attaching handles does
                                    // not iterate the store's own key set while working on it.
                                    ArrayList keyList = new ArrayList(new HashSet(keys));
                                    int size = keyList.size();
                                    for (int index = 0; index < size; index++) {
                                        Object key = keyList.get(index);
                                        key.getClass();
                                        String modelKey = (String) key;
                                        ViewModel model = modelStore.get(modelKey);
                                        model.getClass();
                                        LegacySavedStateHandleController.attachHandleIfNeeded(model, stateStore, owner.getLifecycle());
                                    }
                                    // The next recreation is scheduled to repeat this handling
                                    // only while the store still holds view models.
                                    if (!new HashSet(modelStore.keys()).isEmpty()) {
                                        stateStore.runOnNextRecreation(LegacySavedStateHandleController.OnRecreation.class);
                                    }
                                } else {
                                    // An owner that is not a ViewModelStoreOwner ends handling
                                    // without looking at the remaining class names.
                                    Logger3.illegalState("Internal error: OnRecreation should be registered only on components that implement ViewModelStoreOwner");
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    // Any first event other than ON_CREATE is reported, and the observer stays
                    // attached.
                    Logger3.illegalState("Next event must be ON_CREATE");
                }
                break;
            case 1:
                // From API 33, once the activity is created, the target's back-pressed dispatcher
                // is bound to the host's OnBackInvokedDispatcher. Earlier versions and other
                // events do nothing.
                if (lifecycleEvent == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                    OnBackPressedDispatcher backDispatcher = ((ComponentActivity) obj).getOnBackPressedDispatcher();
                    OnBackInvokedDispatcher invokedDispatcher = ((ComponentActivity) host).getOnBackInvokedDispatcher();
                    backDispatcher.getClass();
                    invokedDispatcher.getClass();
                    backDispatcher.setOnBackInvokedDispatcher(invokedDispatcher);
                }
                break;
            case 2:
                // One logger is shared by both passes. Every adapter is called with the flag
                // false, then every adapter with it true, so all first-pass calls finish before
                // any second-pass call.
                MethodCallsLogger logger = new MethodCallsLogger();
                GeneratedAdapter[] adapters = (GeneratedAdapter[]) obj;
                for (GeneratedAdapter adapter : adapters) {
                    adapter.callMethods(host, lifecycleEvent, false, logger);
                }
                for (GeneratedAdapter adapter2 : adapters) {
                    adapter2.callMethods(host, lifecycleEvent, true, logger);
                }
                break;
            case 3:
                if (lifecycleEvent == Lifecycle.Event.ON_STOP) {
                    Window window = ((ComponentActivity) obj).getWindow();
                    // peekDecorView returns null rather than creating the decor view, so an
                    // activity stopped before its view existed is skipped.
                    View view = window != null ? window.peekDecorView() : null;
                    if (view != null) {
                        view.cancelPendingInputEvents();
                    }
                }
                break;
            case 4:
                // Unlike kind 0, a wrong first event here includes the event in the message.
                // ON_CREATE detaches the observer before performRestore, so the restore happens
                // only once.
                if (lifecycleEvent != Lifecycle.Event.ON_CREATE) {
                    Logger3.illegalState("Next event must be ON_CREATE, it was " + lifecycleEvent);
                    break;
                } else {
                    host.getLifecycle().removeObserver(this);
                    ((SavedStateHandlesProvider) obj).performRestore();
                    break;
                }
            default:
                LifecycleHooks hooks = (LifecycleHooks) obj;
                switch (lifecycleEvent) {
                    // ON_CREATE and ON_ANY need no hook. ON_DESTROY only detaches the observer, so
                    // no callback follows destruction.
                    case ON_CREATE:
                    case ON_ANY:
                        break;
                    case ON_START:
                        hooks.onStart();
                        break;
                    case ON_RESUME:
                        hooks.onResume();
                        break;
                    case ON_PAUSE:
                        hooks.onPause();
                        break;
                    case ON_STOP:
                        hooks.onStop();
                        break;
                    case ON_DESTROY:
                        host.getLifecycle().removeObserver(this);
                        break;
                    default:
                        // All seven Lifecycle.Event values are handled above, so this arm is not
                        // expected to run.
                        ErrorReporter.reportUnreachable();
                        break;
                }
                break;
        }
    }

    /**
     * Unlike the Lifecycle constructor, this one does not add the observer to any lifecycle.
     */
    public LifecycleEventAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
