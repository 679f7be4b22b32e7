package unnamed;

/** Outlined throw helpers of the decompiled code. */
public final class Errors {

    private Errors() {
    }

    /** Always throws IllegalArgumentException with the message. */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
