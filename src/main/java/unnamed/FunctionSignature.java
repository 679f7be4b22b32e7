package unnamed;

/** The JVM signature of a Kotlin function as reflection resolves it. */
public abstract class FunctionSignature {
    /** The signature as one string: the method name followed by its JVM descriptor. */
    public abstract String getName();
}
