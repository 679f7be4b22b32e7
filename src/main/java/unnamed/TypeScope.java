package unnamed;

/** The scope in which a declaration's types are resolved. */
public interface TypeScope {
}
