package unnamed;

/** Whether a Kotlin member may be overridden. */
public enum MemberModality {
    OPEN
}
