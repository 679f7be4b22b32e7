package unnamed;

/** The seeker a stream reader keeps for its stream (media3's ogg OggSeeker). */
public interface SampleTime {
}
