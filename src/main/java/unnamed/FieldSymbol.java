package unnamed;

/** The JVM field behind a Kotlin property: its backing field or its delegate's field. */
public interface FieldSymbol {
}
