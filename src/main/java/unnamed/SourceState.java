package unnamed;

/** A media source's preparing state: whether the service is trying it again. */
public final class SourceState {
    public boolean retrying;
}
