/*
 * Passes a video sink's callbacks on to its VideoRenderer. A first rendered frame fires the
 * renderer's first-frame event and sets its flag, a dropped frame updates its drop counters, and a
 * new frame wakes its wakeup listener. The first two act only while the renderer has a display
 * surface.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

public final class SurfaceRenderListener implements VideoSinkListener {
    public final VideoRenderer renderer;

    public SurfaceRenderListener(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Size changes are ignored here.
     */
    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
    }

    @Override
    public final void onFirstFrameRendered() {
        VideoRenderer mediaCodecRenderer = this.renderer;
        Surface surface = mediaCodecRenderer.displaySurface;
        if (surface != null) {
            VideoEventDispatcher eventDispatcher = mediaCodecRenderer.eventDispatcher;
            Handler handler = (Handler) eventDispatcher.handler;
            if (handler != null) {
                // The timestamp is taken now, on the calling thread, so the posted event carries
                // the render time rather than the time the handler runs it.
                long renderTimeMs = SystemClock.elapsedRealtime();
                handler.post(new RenderedFirstFrameTask(eventDispatcher, surface, renderTimeMs));
            }
            // The flag is set even when no handler exists to receive the event.
            mediaCodecRenderer.renderedFirstFrame = true;
        }
    }

    @Override
    public final void onFrameDropped() {
        VideoRenderer mediaCodecRenderer = this.renderer;
        if (mediaCodecRenderer.displaySurface != null) {
            mediaCodecRenderer.updateDroppedBufferCounters(0, 1);
        }
    }

    @Override
    public final void onFrameAvailable() {
        // The wakeup listener is optional; without one, new frames cause no wakeup.
        WakeupListener wakeupListener = this.renderer.wakeupListener;
        if (wakeupListener != null) {
            wakeupListener.onWakeup();
        }
    }
}
