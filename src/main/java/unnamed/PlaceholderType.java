package unnamed;

/** A stand-in type for a type variable that inference has not fixed yet. */
public abstract class PlaceholderType extends SimpleTypeBase {
}
