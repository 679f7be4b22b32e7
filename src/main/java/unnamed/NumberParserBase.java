package unnamed;

/**
 * The base of {@link NumberParser}, as Kotlin's kotlin.text file facades extend one another; it
 * adds nothing of its own.
 */
public abstract class NumberParserBase {
}
