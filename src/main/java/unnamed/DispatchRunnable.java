package unnamed;

import android.content.Context;

/** Queued work of the widget updater; opcode 3 (the one its callers use) updates the widgets, then runs the end listener. */
public final class DispatchRunnable implements Runnable {
    private final Context context;
    private final int[] widgetIds;
    private final Thunk endListener;

    /** The opcode picks the role of the merged class; 3, the widget update, is the only one callers use. */
    public DispatchRunnable(int opcode, Context context, int[] widgetIds, Thunk endListener) {
        this.context = context;
        this.widgetIds = widgetIds;
        this.endListener = endListener;
    }

    @Override
    public void run() {
        // The end listener runs even when the update fails, so a waiting broadcast is always finished.
        try {
            PlayerWidgetUpdater.updateWidgets(context, widgetIds);
        } finally {
            if (endListener != null) {
                endListener.invoke();
            }
        }
    }
}
