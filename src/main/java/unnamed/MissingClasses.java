// Classes that Kotlin metadata names but the module doesn't have.
package unnamed;

public interface MissingClasses {
}
