/*
 * Lets dynamic animations read and write one View transform property chosen by propertyId: 0
 * alpha, 1 scaleX, 2 scaleY, 3 rotation, 4 rotationX, and anything else rotationY. The
 * constructor's property name and both switch statements use this same mapping, so they must
 * change together.
 */
package unnamed;

import android.view.View;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

public final class ViewPropertyAccessor extends FloatPropertyCompat<View> {
    public final int propertyId;

    /**
     * Any id outside 0 to 4, negatives included, maps to rotationY.
     */
    public ViewPropertyAccessor(int propertyId) {
        super(propertyId == 0 ? "alpha" : propertyId == 1 ? "scaleX" : propertyId == 2 ? "scaleY"
                : propertyId == 3 ? "rotation" : propertyId == 4 ? "rotationX" : "rotationY");
        this.propertyId = propertyId;
    }

    @Override
    public final void setValue(View target, float value) {
        // Values go straight to the View setter without clamping, so an alpha outside 0 to 1
        // reaches the View as given.
        switch (this.propertyId) {
            case 0:
                ((View)target).setAlpha(value);
                break;
            case 1:
                ((View)target).setScaleX(value);
                break;
            case 2:
                ((View)target).setScaleY(value);
                break;
            case 3:
                ((View)target).setRotation(value);
                break;
            case 4:
                ((View)target).setRotationX(value);
                break;
            default:
                ((View)target).setRotationY(value);
        }

    }

    @Override
    public final float getValue(View target) {
        switch (this.propertyId) {
            case 0:
                return ((View)target).getAlpha();
            case 1:
                return ((View)target).getScaleX();
            case 2:
                return ((View)target).getScaleY();
            case 3:
                return ((View)target).getRotation();
            case 4:
                return ((View)target).getRotationX();
            default:
                return ((View)target).getRotationY();
        }
    }
}
