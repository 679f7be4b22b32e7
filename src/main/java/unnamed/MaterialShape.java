package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** A Drawable that draws a VectorStateHolder's shape: its fill and stroke tinted for the current state, scaled about the centre. */
public class MaterialShape extends Drawable {
    private VectorStateHolder state;
    private boolean mutated;
    private ColorFilter colorFilter;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final Path strokePath = new Path();

    /** The shape's path and the stroke's path are out of date (new bounds, new state). */
    public boolean needsRebuild;
    public boolean needsStrokeRebuild;

    /** Animated corner sizes in px (top-left, top-right, bottom-right, bottom-left) drawn instead of the model's; null when not animating. */
    public float[] values;

    /** The button this shape is the background of, told when the animated corners move; may be null. */
    public ButtonHelper buttonHelper;

    public MaterialShape(VectorStateHolder state) {
        this.state = state;
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /** Half of how much larger the left corners are than the right ones, as animated (0 without animated corners). */
    public float getScale() {
        if (values == null) {
            return 0f;
        }
        return (values[0] + values[3] - values[1] - values[2]) / 2f;
    }

    private float[] corners() {
        if (values != null) {
            return values;
        }
        return state.shapeState != null ? state.shapeState.corners : new float[4];
    }

    private float strokeWidth() {
        return state.paintState != null ? state.paintState.strokeWidth * state.strokeScale : 0f;
    }

    private static int colorFor(ColorStateList list, int[] drawableState) {
        return list.getColorForState(drawableState, list.getDefaultColor());
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        ShapeFactory factory = state.shapeFactory != null ? state.shapeFactory : ShapeFactory.ROUNDED;
        RectF rect = new RectF(bounds);
        float width = strokeWidth();
        // Animated corners change without a flag, so they rebuild on every frame.
        if (needsRebuild || values != null) {
            factory.build(corners(), rect, 0f, path);
            needsRebuild = false;
        }
        if (needsStrokeRebuild || values != null) {
            factory.build(corners(), rect, width / 2f, strokePath);
            needsStrokeRebuild = false;
        }
        int[] drawableState = getState();
        ColorFilter filter = colorFilter;
        if (filter == null && state.backgroundTint != null && state.tintMode != null) {
            filter = new PorterDuffColorFilter(colorFor(state.backgroundTint, drawableState), state.tintMode);
        }
        int save = canvas.save();
        canvas.scale(state.scale, state.scale, rect.centerX(), rect.centerY());
        if (state.style != Paint.Style.STROKE && state.fillTint != null) {
            fillPaint.setColor(colorFor(state.fillTint, drawableState));
            fillPaint.setAlpha(fillPaint.getAlpha() * state.alpha / 255);
            fillPaint.setColorFilter(filter);
            canvas.drawPath(path, fillPaint);
        }
        if (state.style != Paint.Style.FILL && state.strokeTint != null && width > 0f) {
            strokePaint.setColor(colorFor(state.strokeTint, drawableState));
            strokePaint.setAlpha(strokePaint.getAlpha() * state.alpha / 255);
            strokePaint.setStrokeWidth(width);
            strokePaint.setColorFilter(filter);
            canvas.drawPath(strokePath, strokePaint);
        }
        canvas.restoreToCount(save);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        needsRebuild = true;
        needsStrokeRebuild = true;
        super.onBoundsChange(bounds);
    }

    @Override
    public boolean isStateful() {
        return (state.fillTint != null && state.fillTint.isStateful())
                || (state.strokeTint != null && state.strokeTint.isStateful())
                || (state.backgroundTint != null && state.backgroundTint.isStateful());
    }

    @Override
    protected boolean onStateChange(int[] drawableState) {
        return isStateful();
    }

    @Override
    public boolean getPadding(Rect padding) {
        if (state.insets == null) {
            return super.getPadding(padding);
        }
        padding.set(state.insets);
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        if (state.alpha != alpha) {
            state.alpha = alpha;
            invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        return state.alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        state.backgroundTint = tint;
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        state.tintMode = tintMode;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    /** Gives this drawable its own copy of the state, so changing it leaves other drawables of the same state alone. */
    @Override
    public Drawable mutate() {
        if (!mutated && super.mutate() == this) {
            state = new VectorStateHolder(state);
            mutated = true;
        }
        return this;
    }
}
