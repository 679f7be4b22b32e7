package unnamed;

/**
 * Looks up the log channel for a given name (slf4j's ILoggerFactory; LogChannel is its Logger).
 */
public interface TagResolver {
    LogChannel resolve(String name);
}
