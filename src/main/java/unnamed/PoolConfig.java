// Fresco's pool parameters as a bitmap pool is made with them; nothing in the build reads one yet.
package unnamed;

public interface PoolConfig {
}
