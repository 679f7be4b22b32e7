package unnamed;

/** The functions, properties and classifiers reachable through a Kotlin type. */
public interface MemberScope {
}
