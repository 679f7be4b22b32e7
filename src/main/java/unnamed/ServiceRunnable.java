// Runs on PlaybackService's handler: kind 27, the cast session ended (with its error, or null).
package unnamed;

import app.valtario.audio.PlaybackService;

public final class ServiceRunnable implements Runnable {
    public final PlaybackService service;
    public final int kind;
    public final String error;

    public ServiceRunnable(PlaybackService service, int kind, String error) {
        this.service = service;
        this.kind = kind;
        this.error = error;
    }

    @Override
    public void run() {
        service.onCastEnded(error);
    }
}
