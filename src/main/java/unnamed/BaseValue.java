package unnamed;

/** An argument of an annotation in Kotlin metadata: a literal, an enum entry, an array... */
public abstract class BaseValue {
}
