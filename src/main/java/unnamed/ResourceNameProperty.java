package unnamed;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

/** The compiler's reference to TabScreenIcon's delegated property drawableResourceName. */
public final class ResourceNameProperty extends MutablePropertyReference1Impl {
    public ResourceNameProperty(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
