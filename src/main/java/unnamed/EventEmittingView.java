package unnamed;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/** A native view that sends its events to the target its holder holds (the delegated property eventTarget, properties[0]). */
public final class EventEmittingView {
    public static final KProperty[] properties = {Reflection.mutableProperty1(
            new MutablePropertyReference1Impl(EventEmittingView.class, "eventTarget", "getEventTarget()Lunnamed/EventTarget;", 0))};
    public final MutableHolder eventTargetHolder;

    public EventEmittingView(MutableHolder eventTargetHolder) {
        this.eventTargetHolder = eventTargetHolder;
    }
}
