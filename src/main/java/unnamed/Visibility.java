package unnamed;

/** The visibility of a Kotlin declaration: public, protected, internal, private... */
public class Visibility extends AccessLevel {
    public Visibility(String name) {
        super(name);
    }
}
