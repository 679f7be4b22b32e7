package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * A class for collecting values.
 */
public final class ObjectCollector {
	public final ArrayList values;

	/**
	 * lifecycleConfig is not used; the list starts with capacity 1.
	 */
	public ObjectCollector(LifecycleConfig lifecycleConfig) {
		values = new ArrayList(1);
	}

	public ObjectCollector(int capacity) {
		values = new ArrayList(capacity);
	}

	/**
	 * Add a value to the output.
	 */
	public void add(Object obj) {
		values.add(obj);
	}

	/**
	 * Add multiple values to the output by spreading them in the follow way:
	 * - Array - add all elements
	 * - [Collection], [Iterable] or [Iterator] - add all elements
	 * Any other non-null value is rejected with an [UnsupportedOperationException].
	 */
	public void spread(Object param) {
		// Null adds nothing rather than a null element.
		if (param == null) {
			return;
		}
		if (param instanceof Object[]) {
			Object[] array = (Object[]) param;
			if (array.length > 0) {
				// Grows the list once for the whole array instead of per element.
				values.ensureCapacity(values.size() + array.length);
				Collections.addAll(values, array);
			}
		} else if (param instanceof Collection) {
			values.addAll((Collection) param);
		} else if (param instanceof Iterable) {
			for (Object items : (Iterable) param) {
				values.add(items);
			}
		} else if (param instanceof Iterator) {
			Iterator iterator = (Iterator) param;
			while (iterator.hasNext()) {
				values.add(iterator.next());
			}
		} else {
			throw new UnsupportedOperationException("Don't know how to spread " + param.getClass());
		}
	}
}
