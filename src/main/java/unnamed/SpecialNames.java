/*
 * Holds a fixed list of eleven collection member names, each built once as an Identifier; the
 * class has no instances.
 */
package unnamed;

import java.util.List;

/** Names of Kotlin's built-in collection members whose value parameters Java declares as Object. */
public final class SpecialNames {
    /**
     * Declared as a raw List, so its element type is not checked at compile time.
     */
    public static final List NAMES = ListUtils.listOf(
            Identifier.identifier("contains"), Identifier.identifier("containsAll"),
            Identifier.identifier("containsKey"), Identifier.identifier("containsValue"),
            Identifier.identifier("get"), Identifier.identifier("getOrDefault"),
            Identifier.identifier("indexOf"), Identifier.identifier("lastIndexOf"),
            Identifier.identifier("remove"), Identifier.identifier("removeAll"),
            Identifier.identifier("retainAll"));

    private SpecialNames() {
    }
}
