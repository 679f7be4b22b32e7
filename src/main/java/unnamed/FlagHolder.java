package unnamed;

/**
 * A Kotlin metadata element (class, constructor, function, property, type...) that carries its
 * declaration flags packed into one int; FlagsProperty reads them.
 */
public class FlagHolder {
    public int flags;
}
