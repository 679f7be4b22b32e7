/*
 * Bridges PropertyAdapter's float get and set pair to MaterialButton. Each accessor casts the
 * ButtonView to MaterialButton, so any other view type fails with ClassCastException, and then
 * delegates to MaterialButton's static helpers.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;

public final class MaterialButtonProperty extends PropertyAdapter {
    @Override
    public final void setCornerRadius(ButtonView buttonView, float f) {
        MaterialButton.c((MaterialButton) buttonView, f);
    }

    @Override
    public final float getCornerRadius(ButtonView buttonView) {
        return MaterialButton.b((MaterialButton) buttonView);
    }
}
