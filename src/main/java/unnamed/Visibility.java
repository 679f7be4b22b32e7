package unnamed;

/** The visibility of a Kotlin declaration: public, protected, internal, private... */
public abstract class Visibility {
}
