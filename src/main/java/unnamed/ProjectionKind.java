package unnamed;

/** kotlin-reflect's Variance: how a type is used (invariant, in, out). */
public enum ProjectionKind {
    INVARIANT,
    IN_VARIANCE,
    OUT_VARIANCE
}
