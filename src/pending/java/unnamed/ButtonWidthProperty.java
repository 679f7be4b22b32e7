/*
 * Animatable float property bound to one slot of a MaterialShape's values array. A write that
 * changes the value redraws the shape and may update an inset on the owning MaterialButton.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;

public final class ButtonWidthProperty extends FloatProperty {
    public final int index;

    public ButtonWidthProperty(int i) {
        this.index = i;
    }

    @Override
    public final float get(ShapeDrawableBase drawable) {
        float[] fArr = ((MaterialShape) drawable).values;
        // With no values array, reads return 0 and writes are ignored.
        if (fArr != null) {
            return fArr[this.index];
        }
        return 0.0f;
    }

    @Override
    public final void setValue(ShapeDrawableBase drawable, float f) {
        MaterialShape materialShape = (MaterialShape) drawable;
        float[] fArr = materialShape.values;
        if (fArr != null) {
            int i = this.index;
            if (fArr[i] != f) {
                fArr[i] = f;
                ButtonHelper helper = materialShape.buttonHelper;
                if (helper != null) {
                    float scale = materialShape.getScale();
                    MaterialButton button = (MaterialButton) helper.button;
                    // The inset is the shape's scale times 0.11, cut to an int: a scale of 50
                    // gives 5.5, stored as 5. The button is updated and invalidated only when that
                    // int changes.
                    int inset = (int) (scale * 0.11F);
                    if (button.w2 != inset) {
                        button.w2 = inset;
                        button.j();
                        button.invalidate();
                    }
                }
                materialShape.invalidateSelf();
            }
        }
    }
}
