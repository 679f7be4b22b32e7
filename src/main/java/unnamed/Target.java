package unnamed;

/**
 * Static helpers: builds a WeakCancelFuture whose FutureOwner is handed to a FutureBody
 * (CallbackToFutureAdapter.getFuture), and names an ASN.1 tag. Also the base of what a
 * write-target provider (MessageCodec) opens, such as DocumentTarget.
 */
public abstract class Target {
    protected Target() {
    }

    /**
     * Hands a fresh owner to body; the tag body returns describes the pending future. A body that
     * throws fails the future with that exception.
     */
    public static WeakCancelFuture toFuture(FutureBody body) {
        FutureOwner owner = new FutureOwner();
        WeakCancelFuture future = new WeakCancelFuture(owner);
        owner.callback = future;
        owner.inputFuture = body.getClass();
        try {
            Object tag = body.attachCompleter(owner);
            if (tag != null) {
                owner.inputFuture = tag;
            }
        } catch (Exception e) {
            future.delegate.fail(e);
        }
        return future;
    }

    /** "[CONTEXT 0]", "[APPLICATION 2]", "[PRIVATE 1]" or "[UNIVERSAL 16]" for a tag class and number. */
    public static String tagName(int tagClass, int tagNumber) {
        switch (tagClass) {
            case 0x40:
                return "[APPLICATION " + tagNumber + "]";
            case 0x80:
                return "[CONTEXT " + tagNumber + "]";
            case 0xC0:
                return "[PRIVATE " + tagNumber + "]";
            default:
                return "[UNIVERSAL " + tagNumber + "]";
        }
    }
}
