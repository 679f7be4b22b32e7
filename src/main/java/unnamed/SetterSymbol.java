package unnamed;

/** The setter of a Kotlin property. */
public interface SetterSymbol extends CallableSymbol {
}
