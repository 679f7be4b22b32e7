package unnamed;

/** An entry of a media item's timed metadata (an SCTE-35 splice command, slow-motion segments). */
public interface PlaybackEffect {
}
