package unnamed;

/**
 * Looks up the Logger2 for a given name.
 */
public interface TagResolver {
    Logger2 resolve(String name);
}
