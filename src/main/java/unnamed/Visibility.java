package unnamed;

/** The visibility of a Kotlin declaration: public, protected, internal, private... */
public class Visibility {
    public final String name;

    public Visibility(String name) {
        this.name = name;
    }
}
