package unnamed;

/** The data kept for a Kotlin class in a lookup keyed by its descriptor. */
public class EntryValue {
}
