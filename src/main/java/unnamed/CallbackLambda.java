package unnamed;

import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** TabScreenIcon's icon loaded (R8's merged lambda, kind 8): the drawable becomes the icon's source and the icon shown is updated. */
public final class CallbackLambda implements Function1<Drawable, Unit> {
    public final TabScreenIcon icon;

    public CallbackLambda(int kind, TabScreenIcon icon) {
        this.icon = icon;
    }

    @Override
    public Unit invoke(Drawable drawable) {
        icon.sourceIcon = drawable;
        icon.updateIcon();
        return Unit.INSTANCE;
    }
}
