// A position in ms posted to PlaybackService's handler (PlaybackActionHandler kind 2; its kind 0 seeks the session's player there in the current part).
package unnamed;

import androidx.media3.session.MediaLibraryService;

import app.valtario.audio.PlaybackService;

public final class LongAction implements Runnable {
    public final long value;
    public final PlaybackService service;

    public LongAction(int kind, long value, PlaybackService service) {
        this.value = value;
        this.service = service;
    }

    /** The session's player (the phone's, or the cast's while casting) seeks to the position, from the part's start. */
    @Override
    public void run() {
        MediaLibraryService.MediaLibrarySession session = service.getSession();
        if (session != null) {
            session.getPlayer().seekTo(value);
        }
    }
}
