package unnamed;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.reflect.KMutableProperty1;

/** Messages made of a text and a value. */
public final class Formatter {

	private Formatter() {
	}

	/** The text followed by the value. */
	public static String concat(int value, String text) {
		return text + value;
	}

	/** rnv: R8's outline of a delegated property's KProperty: the compiler's reference to the property, made a KProperty by the factory. */
	public static KMutableProperty1 propertyReference(Class owner, String name, String signature, int flags, ReflectionRegistry factory) {
		return factory.property(new MutablePropertyReference1Impl(owner, name, signature, flags));
	}
}
