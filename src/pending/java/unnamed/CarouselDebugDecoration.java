/*
 * Item decoration that draws one line per keyline entry over a carousel RecyclerView, using a
 * stroke width taken from the m3_carousel_debug_keyline_width dimension.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import app.valtario.R;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CarouselDebugDecoration extends ListDecoration {
    public final Paint paint;
    public final List items;

    public CarouselDebugDecoration() {
        ArrayList arrayList = new ArrayList();
        this.paint = new Paint();
        // items is a read-only view, so entries cannot be added through it.
        this.items = Collections.unmodifiableList(arrayList);
        this.paint.setStrokeWidth(5.0f);
        this.paint.setColor(-65281);
    }

    @Override
    public final void drawOver(Canvas canvas, RecyclerView recyclerView) {
        // The width is read from resources on every draw, replacing the 5 px set in the
        // constructor.
        float dimension = recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width);
        Paint paint = this.paint;
        paint.setStrokeWidth(dimension);
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            KeylineEntry entry = (KeylineEntry) it.next();
            entry.getClass();
            paint.setColor(lh0.b(0.0f, -65281, -16776961));
            // Expects the layout manager to be a CarouselLayoutManager, or the cast fails. One
            // branch draws a line at x 0 and the other at y 0, with endpoints from the manager's
            // q.
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).C0()) {
                canvas.drawLine(0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.n(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.j(), paint);
            } else {
                canvas.drawLine(((CarouselLayoutManager) recyclerView.getLayoutManager()).q.k(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).q.l(), 0.0f, paint);
            }
        }
    }
}
