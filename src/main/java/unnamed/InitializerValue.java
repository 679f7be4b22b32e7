package unnamed;

/** The compile-time constant that a Kotlin property is initialized with. */
public interface InitializerValue {
}
