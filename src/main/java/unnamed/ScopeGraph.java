// The graph a CastServer value scope belongs to (kept and handed to its children).
package unnamed;

public interface ScopeGraph {
}
