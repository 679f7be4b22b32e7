// Fresco's pool stats tracker as a bitmap pool is made with it; nothing in the build reports to one yet.
package unnamed;

public interface PoolListener {
}
