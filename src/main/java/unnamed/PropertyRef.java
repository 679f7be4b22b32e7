package unnamed;

import kotlin.reflect.KProperty1;

/** A Kotlin property reference (receiver -> value), such as a delegated property's. */
public interface PropertyRef extends KProperty1 {
}
