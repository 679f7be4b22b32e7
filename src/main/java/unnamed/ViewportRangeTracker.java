/*
 * One class used in two modes, chosen by constructor, that share fields. Built from a view, it
 * sends a RangeEvent through the view's event dispatcher when setRange gets a new min/max pair. In
 * this mode step and currentId hold the last pair sent. Built from numbers, it generates string
 * ids "prefix" + id, starting at startId and advancing by step. Each method casts the shared
 * fields to its own mode's types, so it works only on an instance built for that mode.
 */
package unnamed;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.events.EventDispatcher;

public final class ViewportRangeTracker implements IdGenerator, ViewportTracker, RangeSetter {
    /**
     * The view in view mode; in id mode, the string prefix "N/", or "" when no surface number was
     * given.
     */
    public final Object idPrefix;
    /**
     * The surface id in view mode; in id mode, the first id to hand out.
     */
    public final int startId;
    public int step;
    public int currentId;
    /**
     * The event dispatcher in view mode, which may be null; in id mode, the latest generated id
     * string.
     */
    public Object dispatcher;

    /**
     * Every kind stores the view, its dispatcher and its surface id in the same way. step and
     * currentId stay 0, so a first setRange(0, 0) sends nothing.
     */
    public ViewportRangeTracker(ViewHost view, int kind) {
        switch (kind) {
            case 1:
                {
                    this.idPrefix = view;
                    ReactContext context = ReactContextUtils.getReactContext(view);
                    this.dispatcher = ReactContextUtils.getEventDispatcher(context);
                    this.startId = ReactContextUtils.getSurfaceId(context);
                    return;
                }
            case 2:
                {
                    this.idPrefix = view;
                    ReactContext context = ReactContextUtils.getReactContext(view);
                    this.dispatcher = ReactContextUtils.getEventDispatcher(context);
                    this.startId = ReactContextUtils.getSurfaceId(context);
                    return;
                }
            default:
                {
                    this.idPrefix = view;
                    ReactContext context = ReactContextUtils.getReactContext(view);
                    this.dispatcher = ReactContextUtils.getEventDispatcher(context);
                    this.startId = ReactContextUtils.getSurfaceId(context);
                    return;
                }
        }
    }

    public ViewportRangeTracker(int startId, int step) {
        this(Integer.MIN_VALUE, startId, step);
    }

    public ViewportRangeTracker(int idsPerSurface, int startId, int factor) {
        // A surface number of 3 gives the prefix "3/"; Integer.MIN_VALUE marks no surface number
        // and gives an empty prefix.
        idPrefix = idsPerSurface != Integer.MIN_VALUE ? idsPerSurface + "/" : "";
        this.startId = startId;
        this.step = factor;
        // Integer.MIN_VALUE means no id generated yet, which is what checkIdGenerated tests.
        currentId = Integer.MIN_VALUE;
        dispatcher = "";
    }

    public void generateNewId2() {
        int currentId = this.currentId;
        // The first call yields startId and each later one adds step. With prefix "3/", start 10
        // and step 5, the ids are "3/10", then "3/15".
        this.currentId = currentId == Integer.MIN_VALUE ? startId : currentId + step;
        dispatcher = (String) idPrefix + this.currentId;
    }

    public void checkIdGenerated() {
        if (currentId != Integer.MIN_VALUE) {
            return;
        }
        Logger3.fail("generateNewId() must be called before retrieving ids.");
    }

    /**
     * The arguments are put in order first, so setRange(7, 2) and setRange(2, 7) both mean min 2
     * and max 7.
     */
    public void setRange(int first, int second) {
        double firstValue = first;
        double secondValue = second;
        int min = (int) Math.min(firstValue, secondValue);
        int max = (int) Math.max(firstValue, secondValue);
        // An unchanged pair sends nothing, so repeated calls with the same range produce at most
        // one event.
        if (this.step == min && currentId == max) {
            return;
        }
        EventDispatcher dispatcher = (EventDispatcher) this.dispatcher;
        // A view with no dispatcher still records the new range, so a later identical call stays
        // silent.
        if (dispatcher != null) {
            int viewId = ((ViewHost) idPrefix).getId();
            int startId = this.startId;
            dispatcher.dispatchEvent(new RangeEvent(startId, viewId, min, max));
        }
        this.step = min;
        currentId = max;
    }
}
