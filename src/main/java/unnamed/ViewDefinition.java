package unnamed;

import android.view.View;

/** What a module's view is: the class of the native view it creates. */
public final class ViewDefinition {
    public final Class<? extends View> viewClass;

    public ViewDefinition(Class<? extends View> viewClass) {
        this.viewClass = viewClass;
    }
}
