package unnamed;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * A delegated property of TabScreenIcon: kind 0 its drawable resource name, 1 its tinting, 2 its
 * image URI. Setting the name or the URI marks the icon to be loaded again; setting the tinting
 * updates the icon shown.
 */
public final class IconPropertyDelegate implements ReadWriteProperty<Object, Object> {
    public final TabScreenIcon icon;
    public final int kind;
    public Object value;

    public IconPropertyDelegate(TabScreenIcon icon, int kind) {
        this.icon = icon;
        this.kind = kind;
    }

    /** The tinting, DEFAULT until set. */
    public IconPropertyDelegate(TabScreenIcon icon) {
        this(icon, 1);
        this.value = IconTinting.DEFAULT;
    }

    @Override
    public Object getValue(Object thisRef, KProperty<?> property) {
        return value;
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, Object value) {
        this.value = value;
        if (kind == 1) {
            icon.updateIcon();
        } else {
            icon.needsReload = true;
        }
    }
}
