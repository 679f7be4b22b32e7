package unnamed;

import kotlin.reflect.KProperty;

/** A native view that sends its events to the target its holder holds (a delegated property, properties[0]). */
public final class EventEmittingView {
    public static KProperty[] properties = new KProperty[1];
    public final ValueHolder eventTargetHolder;

    public EventEmittingView(ValueHolder eventTargetHolder) {
        this.eventTargetHolder = eventTargetHolder;
    }
}
