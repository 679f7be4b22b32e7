package unnamed;

import kotlin.collections.CollectionsKt;

/** Index checks of Kotlin's collection functions. */
public final class IndexChecks {
    private IndexChecks() {
    }

    /** An index counted past Integer.MAX_VALUE: Kotlin's ArithmeticException "Index overflow has happened.". */
    public static void overflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
