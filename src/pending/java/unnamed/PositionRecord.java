package unnamed;

/**
 * Adds a single mutable positionUs field and nothing else.
 */
public final class PositionRecord extends rm6 {
    public long positionUs;
}
