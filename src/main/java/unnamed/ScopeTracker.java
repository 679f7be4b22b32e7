// What tracks CastServer value scopes (kept and handed to their children).
package unnamed;

public interface ScopeTracker {
}
