package unnamed;

/** One argument of a Java annotation: its name (null when the argument is unnamed) and its value as Java gives it. */
public final class Member {
    public final Identifier key;
    public final Object value;

    public Member(Identifier key, Object value) {
        this.key = key;
        this.value = value;
    }
}
