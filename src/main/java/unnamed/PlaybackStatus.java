// What a playback tile shows (MediaProtocolUtils.buildPlaybackState): its state, the book's title and a translated status line.
package unnamed;

public final class PlaybackStatus {
    public final PlaybackState state;
    public final String title;
    public final String subtitle;

    public PlaybackStatus(PlaybackState state, String title, String subtitle) {
        this.state = state;
        this.title = title;
        this.subtitle = subtitle;
    }
}
