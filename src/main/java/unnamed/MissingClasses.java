// Classes that Kotlin metadata names but the module doesn't have.
package unnamed;

public interface MissingClasses {
    // ares: the stand-in class of a missing class
    /** A class that stands for the class of this id, which the module and its dependencies don't have. */
    LazyClass classFor(ClassKey classId);
}
