package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.window.OnBackInvokedDispatcher;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * `kind` selects the behaviour and decides how `target` is cast in onStateChanged.
 */
public final class LifecycleEventAdapter implements LifecycleObserverCallback {
    public final int kind;
    public final Object target;

    /**
     * Fixes kind 5, which takes the default branch. That branch casts target to LifecycleHooks.
     */
    public LifecycleEventAdapter(ObservableLifecycle lifecycle, BoundComponent component) {
        this.kind = 5;
        lifecycle.getClass();
        component.getClass();
        this.target = component;
        // Registration comes last, after both fields are set, because addObserver may deliver
        // events to this observer straight away.
        lifecycle.addObserver(this);
    }

    @Override
    public final void onStateChanged(LifecycleHost host, LifecycleEvent lifecycleEvent) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                SavedStateOwner owner = (SavedStateOwner) obj;
                // One-shot: the observer removes itself on ON_CREATE so it never runs twice. Any
                // other first event is an illegal state.
                if (lifecycleEvent == LifecycleEvent.ON_CREATE) {
                    host.getLifecycle().removeObserver(this);
                    Bundle restoredState = owner.getStateStore().consumeRestored("androidx.savedstate.Restarter");
                    if (restoredState != null) {
                        List<String> stringArrayList = restoredState.getStringArrayList("classes_to_restore");
                        if (stringArrayList == null) {
                            // Restored state without the "classes_to_restore" list is treated as a
                            // failure, not as an empty list.
                            Logger3.fail("Bundle with restored state for the component \"androidx.savedstate.Restarter\" must contain list of strings by the key \"classes_to_restore\"");
                            break;
                        } else {
                            for (String className : stringArrayList) {
                                Class<? extends AutoRecreated> recreatedClass;
                                try {
                                    // Loads the class without running its static initializers.
                                    // asSubclass throws ClassCastException when the class is not
                                    // an AutoRecreated.
                                    recreatedClass = Class.forName(className, false, LifecycleEventAdapter.class.getClassLoader()).asSubclass(AutoRecreated.class);
                                    recreatedClass.getClass();
                                } catch (ClassNotFoundException e4) {
                                    Logger3.failWithCause(StringConcat.concat("Class ", className, " wasn't found"), e4);
                                    // Returning here also skips every remaining class in the list.
                                    return;
                                }
                                Constructor<? extends AutoRecreated> declaredConstructor;
                                try {
                                    // The class must have a no-argument constructor. setAccessible
                                    // below lets that constructor be private.
                                    declaredConstructor = recreatedClass.getDeclaredConstructor(null);
                                } catch (NoSuchMethodException e3) {
                                    throw new IllegalStateException("Class " + recreatedClass.getSimpleName() + " must have default constructor in order to be automatically recreated", e3);
                                }
                                declaredConstructor.setAccessible(true);
                                try {
                                    Object instance = declaredConstructor.newInstance(null);
                                    instance.getClass();
                                    AutoRecreated recreated = (AutoRecreated) instance;
                                } catch (Exception e2) {
                                    Logger3.failWithCause(TextJoiner.concat("Failed to instantiate ", className), e2);
                                    return;
                                }
                                // Recreation needs an owner that is a StoreOwner. Any other owner
                                // is reported as an internal error.
                                if (owner instanceof StoreOwner) {
                                    ModelStore modelStore = ((StoreOwner) owner).getModelStore();
                                    StateStore stateStore = owner.getStateStore();
                                    modelStore.getClass();
                                    LinkedHashMap models = modelStore.entries;
                                    Set keys = models.keySet();
                                    // Iterates over a copy of the keys rather than the live key
                                    // set.
                                    ArrayList keyList = new ArrayList(new HashSet(keys));
                                    int size = keyList.size();
                                    for (int index = 0; index < size; index++) {
                                        Object key = keyList.get(index);
                                        key.getClass();
                                        String modelKey = (String) key;
                                        StoredModel model = (StoredModel) models.get(modelKey);
                                        model.getClass();
                                        Contracts.attachHandle(model, stateStore, owner.getLifecycle());
                                    }
                                    // Recreation is requested only when at least one model exists.
                                    if (!new HashSet(models.keySet()).isEmpty()) {
                                        stateStore.markForRecreation();
                                    }
                                } else {
                                    Logger3.fail("Internal error: OnRecreation should be registered only on components that implement ViewModelStoreOwner");
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    StateFailures.illegalState("Next event must be ON_CREATE");
                }
                break;
            case 1:
                // OnBackInvokedDispatcher exists only from API 33, and the host must be a
                // HostActivity.
                if (lifecycleEvent == LifecycleEvent.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                    BackDispatcher backDispatcher = ((HostActivity) obj).backDispatcher;
                    OnBackInvokedDispatcher invokedDispatcher = Api33Helper.getBackDispatcher((HostActivity) host);
                    backDispatcher.getClass();
                    invokedDispatcher.getClass();
                    backDispatcher.invokedDispatcher = invokedDispatcher;
                    // Re-applies the current enabled state so that registration moves to the newly
                    // attached dispatcher.
                    backDispatcher.updateRegistration(backDispatcher.hasEnabledCallbacks);
                }
                break;
            case 2:
                new HashMap();
                LifecycleAdapter[] adapters = (LifecycleAdapter[]) obj;
                if (adapters.length > 0) {
                    LifecycleAdapter adapter = adapters[0];
                    throw null;
                }
                if (adapters.length > 0) {
                    LifecycleAdapter adapter2 = adapters[0];
                    throw null;
                }
                break;
            case 3:
                // The root view is optional. Pending input events are cancelled only on ON_STOP
                // and only when it is present.
                if (lifecycleEvent == LifecycleEvent.ON_STOP) {
                    View view = ((ErrorCode) obj).rootView;
                    if (view != null) {
                        view.cancelPendingInputEvents();
                    }
                }
                break;
            case 4:
                if (lifecycleEvent != LifecycleEvent.ON_CREATE) {
                    EventErrors.unexpected("Next event must be ON_CREATE, it was ", lifecycleEvent);
                    break;
                } else {
                    // Same one-shot pattern: the observer is removed before attach, and any event
                    // other than ON_CREATE is reported.
                    host.getLifecycle().removeObserver(this);
                    ((SavedStateAttacher) obj).attach();
                    break;
                }
            default:
                LifecycleHooks hooks = (LifecycleHooks) obj;
                // ON_CREATE and ON_ANY are ignored. ON_DESTROY unregisters the observer without
                // calling a hook.
                switch (lifecycleEvent) {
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
                        StateFailures.unreachable();
                        break;
                }
                break;
        }
    }

    /**
     * Unlike the other constructor, this one does not register with a lifecycle. The caller must
     * add the observer.
     */
    public LifecycleEventAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
