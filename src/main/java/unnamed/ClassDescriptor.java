package unnamed;

/** A Kotlin class as reflection describes it. */
public class ClassDescriptor {
}
