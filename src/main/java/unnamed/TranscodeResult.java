package unnamed;

/** Fresco's ImageTranscodeResult: 0 resized, 1 not resized, 2 failed; value is the output's image format. */
public final class TranscodeResult {
    public final int status;
    public final Object value;

    public TranscodeResult(int status, Object value) {
        this.status = status;
        this.value = value;
    }

    @Override
    public String toString() {
        return "Status: " + status;
    }
}
