package unnamed;

/** Errors that the decompiled code raises through one place. */
public final class ErrorLog {
    /** The kind this instance was made with ({@link Command#EMPTY} is kind 19). */
    public final int kind;

    public ErrorLog(int kind) {
        this.kind = kind;
    }

    /** An index outside a list: throws IndexOutOfBoundsException with the message. */
    public static void indexError(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    /** An accessor was asked for an index that its record has no field at: logged, the caller goes on. */
    public static void invalidIndex(String index) {
        android.util.Log.e("Valtario", "Invalid field index " + index);
    }

    /** Something the reader does not expect: logged with what it was, the caller goes on. */
    public static void report(String message, Object detail) {
        android.util.Log.w("Valtario", message + detail);
    }
}
