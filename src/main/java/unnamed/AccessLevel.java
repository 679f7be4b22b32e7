package unnamed;

/** The access level of a Kotlin declaration, by name: public, protected, internal, private... */
public class AccessLevel {
    public final String name;

    public AccessLevel(String name) {
        this.name = name;
    }
}
