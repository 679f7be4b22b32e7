// A part index posted to PlaybackService's handler (PlaybackActionHandler kind 1; its kind 6 skips the session's player to that part).
package unnamed;

import androidx.media3.session.MediaLibraryService;

import app.valtario.audio.PlaybackService;

public final class IntAction implements Runnable {
    public final int value;
    public final PlaybackService service;

    public IntAction(int value, int kind, PlaybackService service) {
        this.value = value;
        this.service = service;
    }

    /** The session's player (the phone's, or the cast's while casting) goes to the start of the part; a part out of the queue is left alone. */
    @Override
    public void run() {
        MediaLibraryService.MediaLibrarySession session = service.getSession();
        if (session != null && value >= 0 && value < session.getPlayer().getMediaItemCount()) {
            session.getPlayer().seekTo(value, 0L);
        }
    }
}
