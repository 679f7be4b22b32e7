// Stand-in for React Native's ViewManagersPropertyCache (host runtime): its PropSetter, which
// turns the JS value of a prop into the type of a view manager's setter. The prop name and type
// come from the setter's annotation.
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.annotations.ReactPropGroup;

import java.lang.reflect.Method;

public final class ViewManagersPropertyCache {
    private ViewManagersPropertyCache() {
    }

    public abstract static class PropSetter {
        public final String propName;
        public final String propType;
        public final Method setter;
        public final Integer index;

        protected PropSetter(ReactProp prop, String defaultType, Method setter) {
            this.propName = prop.name();
            this.propType = defaultType;
            this.setter = setter;
            this.index = null;
        }

        protected PropSetter(ReactPropGroup prop, String defaultType, Method setter, int index) {
            this.propName = prop.names()[index];
            this.propType = defaultType;
            this.setter = setter;
            this.index = index;
        }

        /** The setter's argument for a JS value (null when JS unset the prop). */
        protected abstract Object convert(Object value, Context context);
    }
}
