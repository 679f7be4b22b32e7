// The Kotlin module whose metadata an annotation reader reads.
package unnamed;

public interface ModuleHandle {
}
