package unnamed;

/** Further type information a type carries in Kotlin metadata (its abbreviation). */
public final class TypeAbbreviation {
}
