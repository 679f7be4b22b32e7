/*
 * Keeps the state of a tab screen icon: three delegated properties (resource name, tinting, image
 * URI), a source drawable and the drawable currently displayed. loadImage passes the resource name
 * and URI to the request queue once per pending reload, with a callback that refers back to this
 * object. updateIcon derives the displayed drawable from the source and the tinting. It invokes
 * onIconChanged only when the displayed drawable object changes.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class TabScreenIcon {
    public final ImageLoader imageLoader;
    public final ImageRequestQueue requestQueue;
    public final Function0<Unit> onIconChanged;

    public final IconPropertyDelegate resourceNameDelegate;
    public final IconPropertyDelegate tintingDelegate;
    public final IconPropertyDelegate imageUriDelegate;

    public IconTinting tintMode;

    public Drawable displayedIcon;
    public Drawable sourceIcon;

    public boolean needsReload;

    // References to the delegated properties: resource name, tinting and image URI.
    public static final KProperty[] delegatedProperties = new KProperty[]{
            ReflectionRegistry.factory.property(new ResourceNameProperty(TabScreenIcon.class, "drawableResourceName", "getDrawableResourceName()Ljava/lang/String;", 0)),
            Formatter.propertyReference(TabScreenIcon.class, "tinting", "getTinting()Lcom/swmansion/rnscreens/gamma/tabs/screen/TabsScreenIconTinting;", 0, ReflectionRegistry.factory),
            Formatter.propertyReference(TabScreenIcon.class, "imageUri", "getImageUri()Ljava/lang/String;", 0, ReflectionRegistry.factory)
    };

    public TabScreenIcon(ImageLoader imageLoader, Function0<Unit> onIconChanged) {
        this.imageLoader = imageLoader;
        this.onIconChanged = onIconChanged;

        this.resourceNameDelegate = new IconPropertyDelegate(this, 0);
        this.tintingDelegate = new IconPropertyDelegate(this);
        this.imageUriDelegate = new IconPropertyDelegate(this, 2);
        this.requestQueue = new ImageRequestQueue();
        this.tintMode = IconTinting.DEFAULT;
    }

    public final void updateIcon() {
        this.tintMode = getTinting();
        Drawable icon = this.sourceIcon;
        // ORIGINAL tinting wraps the source in a new TintedDrawable. Each call in that mode
        // therefore yields a new object and always fires onIconChanged. Other modes display the
        // source as it is.
        if (icon != null && getTinting() == IconTinting.ORIGINAL) {
            icon = new TintedDrawable(icon);
        } else if (icon == null) {
            icon = null;
        }

        if (icon != this.displayedIcon) {
            this.displayedIcon = icon;
            this.onIconChanged.invoke();
        }
    }

    public final IconTinting getTinting() {
        return (IconTinting) this.tintingDelegate.value;
    }

    public final void loadImage() {
        // Returns early unless a reload is pending. The flag is cleared before enqueueing, so
        // repeated calls do not queue the same request again.
        if (!this.needsReload) {
            return;
        }

        this.needsReload = false;
        String resourceName = (String) this.resourceNameDelegate.value;
        String imageUri = (String) this.imageUriDelegate.value;

        CallbackLambda callback = new CallbackLambda(8, this);

        this.requestQueue.enqueue(this.imageLoader, resourceName, imageUri, callback);
    }
}
