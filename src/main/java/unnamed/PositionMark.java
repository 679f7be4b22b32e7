package unnamed;

/** The clock position at which time was last counted. */
public final class PositionMark {
    public long positionUs;
}
