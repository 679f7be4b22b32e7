/*
 * Raw HashMap subtype with no members, usable as a distinct type.
 */
package unnamed;

import java.util.HashMap;

public final class ParamMap extends HashMap {
}
