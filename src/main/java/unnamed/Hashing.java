package unnamed;

/** The outlined hash-combining steps of generated hashCode bodies. */
public final class Hashing {

    private Hashing() {
    }

    /** One step of a data-class hash: adds the flag's hash to the hash so far, then multiplies. */
    public static int mixBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }
}
