// Stand-in for React Native's ReactHostImpl (host runtime, new architecture): what a host keeps
// while it creates its React instance: its background executor, the instance task, its lifecycle
// state, the state tracker and the listeners told when a React context is ready.
package com.facebook.react.runtime;

import android.app.Activity;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ContextInitListener;
import unnamed.HostTaskState;
import unnamed.LifecycleStateHolder;
import unnamed.StateTracker;

public class ReactHostImpl {
    /** Numbers the hosts made. */
    public static final AtomicInteger counter = new AtomicInteger();

    public final Executor bgExecutor;
    /** The task creating or destroying the React instance; null while none runs. */
    public volatile HostTaskState taskState;
    public final StateTracker stateTracker = new StateTracker();
    public final LifecycleStateHolder lifecycle = new LifecycleStateHolder(stateTracker);
    public final CopyOnWriteArrayList<ContextInitListener> instanceEventListeners = new CopyOnWriteArrayList<>();
    public volatile Activity currentActivity;

    public ReactHostImpl(Executor bgExecutor) {
        this.bgExecutor = bgExecutor;
        counter.incrementAndGet();
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** A failure of the host with no developer tools to show it: thrown. */
    public void handleHostException(Exception e) {
        throw new RuntimeException(e);
    }
}
