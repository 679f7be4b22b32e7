package unnamed;

/** What a stream reader gathers while it reads a stream's headers (media3's ogg StreamReader.SetupData); readers fill it. */
public final class SampleHolder {
}
