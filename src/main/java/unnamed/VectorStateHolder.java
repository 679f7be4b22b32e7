/*
 * Shared constant state for a shape drawable, holding shape, paint, tint, transform and style
 * settings. newDrawable creates a MaterialShape over this state with both rebuild flags set. The
 * copy constructor produces a second holder with the same settings.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class VectorStateHolder extends Drawable.ConstantState {
    public ShapeModel shapeState;
    public PaintState paintState;
    public ShapeFactory shapeFactory;
    public float elevation;

    public ColorStateList fillTint = null;
    public ColorStateList strokeTint = null;

    public ColorStateList backgroundTint = null;

    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;

    public Rect insets = null;

    public float scale = 1f;

    public float strokeScale = 1f;

    public int alpha = 255;

    public float rotation = 0f;

    public float translation = 0f;

    public int flags = 0;

    public int stateFlags = 0;

    public Paint.Style style = Paint.Style.FILL_AND_STROKE;

    /**
     * paintState stays null and elevation stays zero until they are set.
     */
    public VectorStateHolder(ShapeModel shapeState) {
        this.shapeState = shapeState;
        this.shapeFactory = null;
    }

    /**
     * Every field is copied by reference except insets, which gets a new Rect. Changing the copy's
     * insets leaves the source untouched, while the tint lists, shape state and paint state remain
     * shared objects.
     */
    public VectorStateHolder(VectorStateHolder vectorStateHolder) {
        shapeState = vectorStateHolder.shapeState;
        paintState = vectorStateHolder.paintState;
        shapeFactory = vectorStateHolder.shapeFactory;
        elevation = vectorStateHolder.elevation;
        fillTint = vectorStateHolder.fillTint;
        strokeTint = vectorStateHolder.strokeTint;
        tintMode = vectorStateHolder.tintMode;
        backgroundTint = vectorStateHolder.backgroundTint;
        alpha = vectorStateHolder.alpha;
        scale = vectorStateHolder.scale;
        stateFlags = vectorStateHolder.stateFlags;
        strokeScale = vectorStateHolder.strokeScale;
        rotation = vectorStateHolder.rotation;
        translation = vectorStateHolder.translation;
        flags = vectorStateHolder.flags;
        style = vectorStateHolder.style;
        if (vectorStateHolder.insets != null) {
            insets = new Rect(vectorStateHolder.insets);
        }
    }

    @Override
    public final int getChangingConfigurations() {
        // Returning 0 declares no configuration change that would make this state stale.
        return 0;
    }

    @Override
    public Drawable newDrawable() {
        MaterialShape shape = new MaterialShape(this);
        // Both rebuild flags start set on every drawable made here.
        shape.needsRebuild = true;
        shape.needsStrokeRebuild = true;
        return shape;
    }
}
