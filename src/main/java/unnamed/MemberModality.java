package unnamed;

/** Whether a Kotlin member may be overridden. */
public enum MemberModality implements InheritanceMode {
    OPEN
}
