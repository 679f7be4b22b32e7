package unnamed;

/** The getter of a Kotlin property. */
public interface GetterSymbol extends CallableSymbol {
}
