/*
 * React Native prop setter for numeric props. It turns the incoming value into a float and uses a
 * fixed default when the value is null. The two constructors cover a single prop and one indexed
 * entry of a prop group.
 */
package unnamed;

import android.content.Context;

import com.facebook.react.uimanager.ViewManagersPropertyCache;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.annotations.ReactPropGroup;

import java.lang.reflect.Method;

public final class NumberArgConverter extends ViewManagersPropertyCache.PropSetter {
    public final float defaultValue;

    public NumberArgConverter(ReactProp target, Method method, float defaultValue) {
        super(target, "number", method);
        this.defaultValue = defaultValue;
    }

    public NumberArgConverter(ReactPropGroup target, Method method, int index, float defaultValue) {
        super(target, "number", method, index);
        this.defaultValue = defaultValue;
    }

    @Override // com.facebook.react.uimanager.ViewManagersPropertyCache.PropSetter
    public final Object convert(Object arg, Context context) {
        if (arg == null) {
            // A null value, such as a prop that was removed, gets the default.
            return Float.valueOf(this.defaultValue);
        }
        // Any non-null value must be a Double, or the cast throws. Narrowing to float can round,
        // so 0.1 becomes the nearest float.
        return Float.valueOf((float) ((Double) arg).doubleValue());
    }
}
