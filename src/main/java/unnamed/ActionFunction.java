/*
 * Wraps one of several bound calls on a receiver kept by the superclass, and kind chooses which
 * call invoke() makes and which type the receiver is cast to. Calls with no value return
 * Unit.INSTANCE, while kind 2 returns the cast module's hasLocalNetwork() result and kind 5
 * returns the playback service's time left to target.
 */
package unnamed;

import android.view.View;

import app.valtario.audio.PlaybackService;

import kotlin.Unit;

public final class ActionFunction extends ma2 implements Thunk {
    // Selects which bound call invoke() performs.
    public final int kind;

    /**
     * The first six arguments go to the superclass unchanged, and only i3 is kept here, as kind.
     */
    public ActionFunction(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        super(i, obj, cls, str, str2, i2);
        this.kind = i3;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 1 make the same call, as do kinds 3 and 4, and kind 7 matches the default
        // branch, so any value outside 0 to 6 flushes a DeferredView.
        switch (this.kind) {
            case 0:
                ((ValtarioAudioModule) this.receiver).scheduleUpdate();
                return Unit.INSTANCE;
            case 1:
                ((ValtarioAudioModule) this.receiver).scheduleUpdate();
                return Unit.INSTANCE;
            case 2:
                CastModule manager = (CastModule) this.receiver;
                return manager.hasLocalNetwork();
            case 3:
                ((Refreshable) this.receiver).refresh();
                return Unit.INSTANCE;
            case 4:
                ((Refreshable) this.receiver).refresh();
                return Unit.INSTANCE;
            case 5:
                // The time left to the sleep timer's target at the current speed: the service's
                // timeLeftToTarget (the end of the target part; null while its length is unknown).
                return ((PlaybackService) this.receiver).timeLeftToTarget();
            case 6:
                View layoutView = (View) this.receiver;
                // 1073741824 is Android's MeasureSpec.EXACTLY mode, so the view is measured again
                // at exactly its current width and height and then laid out at its current bounds.
                layoutView.measure(View.MeasureSpec.makeMeasureSpec(layoutView.getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(layoutView.getHeight(), 1073741824));
                layoutView.layout(layoutView.getLeft(), layoutView.getTop(), layoutView.getRight(), layoutView.getBottom());
                return Unit.INSTANCE;
            case 7:
                DeferredView deferredView = (DeferredView) this.receiver;
                deferredView.pendingLayout = true;
                deferredView.flush();
                return Unit.INSTANCE;
            default:
                DeferredView deferredView2 = (DeferredView) this.receiver;
                deferredView2.pendingLayout = true;
                deferredView2.flush();
                return Unit.INSTANCE;
        }
    }
}
