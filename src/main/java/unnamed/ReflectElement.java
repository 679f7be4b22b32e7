package unnamed;

/** An element of Java code (class, package, member, type) that Kotlin reflection reads. */
public abstract class ReflectElement {
}
