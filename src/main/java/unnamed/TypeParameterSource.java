package unnamed;

/** A type parameter as a Java class or method declares it. */
public interface TypeParameterSource {
}
