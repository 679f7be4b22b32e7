package unnamed;

/** Whether a Kotlin member may be overridden; MemberModality's values are its values. */
public interface InheritanceMode {
    InheritanceMode OPEN = MemberModality.OPEN;
}
