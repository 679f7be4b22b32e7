// What owns a CastServer value scope (the scope keeps it and hands it to its children).
package unnamed;

public interface ScopeOwner {
}
