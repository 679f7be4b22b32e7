package unnamed;

/** The constructor of a type that stands for one not known yet (a stub or a type variable), not for a class or type parameter. */
public interface SpecialTypeConstructor extends TypeConstructorKey {
}
