package unnamed;

/** A Kotlin declaration (class, function, property, parameter...) as reflection describes it. */
public interface Declaration {
}
